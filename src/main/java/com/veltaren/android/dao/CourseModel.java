/*
 * SQLite store of courses in a single table, version 1, keyed by course id. Rows marked
 * is_my_course form the user's list and are read back in sort_order; other rows hold only course
 * details. Writers can group calls into one transaction through runInTransaction. All reads go
 * through query, which maps rows onto Course by column position.
 */
package com.veltaren.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.helper.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses the app knows, with the user's own ones marked and ordered.
 */
public class CourseModel extends SQLiteOpenHelper {

    /**
     * Work run by runInTransaction. Writes made through this model inside it join the transaction,
     * because the helper returns the same open database.
     */
    public interface DbBlock {
        void run();
    }

    private static final String COLUMNS = "id, title, sort_order, is_my_course, local_price_currency_code, local_price_amount_micros";

    public CourseModel(Context context) {
        super(context, Constants.DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE course (id INTEGER PRIMARY KEY, title TEXT, sort_order INTEGER, is_my_course INTEGER, "
                + "local_price_currency_code TEXT, local_price_amount_micros INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void runInTransaction(DbBlock block) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // If the block throws, setTransactionSuccessful is skipped, endTransaction rolls
        // everything back and the exception propagates.
        try {
            block.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Course load(long id) {
        List<Course> courses = query("id = ?", String.valueOf(id));
        return courses.isEmpty() ? null : courses.get(0);
    }

    public List<Course> getMyCourses() {
        // The argument is bound as text, but the INTEGER column's affinity makes '1' compare equal
        // to 1.
        return query("is_my_course = ?", "1");
    }

    /**
     * Stores the course with its own flag and order.
     */
    public void saveMyCourse(Course course) {
        // REPLACE deletes any row with the same id and inserts this one, so the flag and order are
        // overwritten too.
        getWritableDatabase().insertWithOnConflict("course", null, values(course), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores the courses as the user's own.
     */
    public void saveMyCourses(List<Course> courses) {
        for (Course course : courses) {
            course.setIsMyCourse(true);
            saveMyCourse(course);
        }
    }

    /**
     * Stores the course's details; a stored course keeps its flag and order.
     */
    public void save(Course course) {
        ContentValues values = values(course);
        values.remove("is_my_course");
        values.remove("sort_order");
        // Example: a stored course 7 with sort_order 3 keeps both values, and only its title and
        // price change. An unknown id updates no row, so the course is inserted with its own flag
        // and order.
        if (getWritableDatabase().update("course", values, "id = ?", new String[]{String.valueOf(course.getId())}) == 0) {
            saveMyCourse(course);
        }
    }

    /**
     * Unmarks every course of the user, so that the ones saved next are all there is.
     */
    public void clearMyCourses() {
        getWritableDatabase().execSQL("UPDATE course SET is_my_course = 0");
    }

    private List<Course> query(String selection, String arg) {
        List<Course> courses = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM course WHERE " + selection + " ORDER BY sort_order", new String[]{arg})) {
            while (c.moveToNext()) {
                // The indices follow the order of COLUMNS, so the two must change together. isNull
                // is checked because getLong reads NULL as 0.
                courses.add(new Course(c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3) == 1, c.getString(4),
                        c.isNull(5) ? null : c.getLong(5)));
            }
        }
        return courses;
    }

    private static ContentValues values(Course course) {
        ContentValues values = new ContentValues();
        values.put("id", course.getId());
        values.put("title", course.getTitle());
        values.put("sort_order", course.getSortOrder());
        values.put("is_my_course", course.isMyCourse() ? 1 : 0);
        values.put("local_price_currency_code", course.getLocalPriceCurrencyCode());
        values.put("local_price_amount_micros", course.getLocalPriceAmountMicros());
        return values;
    }
}
