package com.ixtadex.aicn.Classes;

/**
 * A ticket kind of an event and the number of it chosen.
 */
public class Ticket {
    public int id;
    public String name;
    public double price;
    /**
     * Repository.getTickets always starts this at 0.
     */
    public int count;
}
