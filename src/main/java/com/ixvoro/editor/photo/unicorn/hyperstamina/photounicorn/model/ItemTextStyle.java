package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model;

/**
 * A text-style row: the sample text drawn in its font.
 */
public class ItemTextStyle {
    private String nombre;

    public ItemTextStyle(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }
}
