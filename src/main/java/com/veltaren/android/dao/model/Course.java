/*
 * A course as kept in the course table and returned by the API: id, title, place in the user's
 * list, ownership flag and local price. CourseModel.query uses the full constructor to rebuild a
 * row.
 */
package com.veltaren.android.dao.model;

public class Course {

    private Long id;
    private String title;
    private int sortOrder;
    /**
     * Set through setIsMyCourse by CourseModel.saveMyCourses before each course is stored.
     */
    private boolean isMyCourse;
    private String localPriceCurrencyCode;
    /**
     * Boxed so that a missing price stays null, which is stored as NULL in the table.
     */
    private Long localPriceAmountMicros;

    public Course() {
    }

    public Course(Long id, String title, int sortOrder, boolean isMyCourse, String localPriceCurrencyCode, Long localPriceAmountMicros) {
        this.id = id;
        this.title = title;
        this.sortOrder = sortOrder;
        this.isMyCourse = isMyCourse;
        this.localPriceCurrencyCode = localPriceCurrencyCode;
        this.localPriceAmountMicros = localPriceAmountMicros;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isMyCourse() {
        return isMyCourse;
    }

    public void setIsMyCourse(boolean isMyCourse) {
        this.isMyCourse = isMyCourse;
    }

    public String getLocalPriceCurrencyCode() {
        return localPriceCurrencyCode;
    }

    public Long getLocalPriceAmountMicros() {
        return localPriceAmountMicros;
    }
}
