package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model;

/**
 * A filter row: its preview image and its name.
 */
public class Item {
    private int imagen;
    private String nombre;

    public Item(int imagen, String nombre) {
        this.imagen = imagen;
        this.nombre = nombre;
    }

    public int getImagen() {
        return imagen;
    }
}
