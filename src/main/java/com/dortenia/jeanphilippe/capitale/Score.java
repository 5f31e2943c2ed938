package com.dortenia.jeanphilippe.capitale;

/**
 * One pseudo's entry in the online database: its best challenge score and the date it was made.
 * The database reads and writes it through its getters; the empty constructor is for
 * getValue(Score.class).
 */
public class Score {
    private String nom;
    private int score;
    private int year;
    private int month;
    private int day;

    public Score() {
    }

    /**
     * month runs from 1 to 12: the online test compares it with Calendar.MONTH plus one.
     */
    public Score(String nom, int score, int year, int month, int day) {
        this.nom = nom;
        this.score = score;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getNom() {
        return nom;
    }

    public int getScore() {
        return score;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
