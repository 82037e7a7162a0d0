/*
 * Plain mutable holder that is filled from a notes row and read by NotesAdapter, where red, green
 * and blue become the card colour and locked 1 hides the text.
 */
package com.company.maglia.notas.data;

/**
 * One row of the "notas" table as the lists show it: red, green and blue are the note's colour,
 * label its "etiqueta", locked its "bloqueo" flag and alarm its "alarma" flag.
 */
public class NotaItem {
    public int id;
    public String title;
    public String text;
    public int red;
    public int green;
    public int blue;
    public String label;
    public int locked;
    public int alarm;
}
