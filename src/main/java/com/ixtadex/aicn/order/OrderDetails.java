/*
 * Holds one customer's order-form details as public fields, set through the constructor. The
 * argument order is name, first name, last name, age, location, street, postal code, city, phone,
 * email. All ten are Strings, so a swapped pair still compiles and must be caught by the caller.
 * dtms is a long, and method and payment are ints with no range checked here.
 */
package com.ixtadex.aicn.order;

/**
 * The customer details last entered in the order form.
 */
public class OrderDetails {
    public String name;
    public String firstName;
    public String lastName;
    public String age;
    public String location;
    public String street;
    public String postalCode;
    public String city;
    public String phone;
    public String email;
    public long dtms;
    public int method;
    public int payment;

    public OrderDetails(String name, String firstName, String lastName, String age, String location, String street, String postalCode, String city, String phone, String email, long dtms, int method, int payment) {
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.age = age;
        this.location = location;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.phone = phone;
        this.email = email;
        this.dtms = dtms;
        this.method = method;
        this.payment = payment;
    }
}
