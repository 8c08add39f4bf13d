package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model;

/**
 * A sticker category row, by name.
 */
public class ItemTextStickers {
    private String nombre;

    public ItemTextStickers(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }
}
