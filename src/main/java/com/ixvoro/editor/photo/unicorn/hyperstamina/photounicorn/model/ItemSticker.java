package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model;

/**
 * A sticker row: the file name in its assets folder and its label.
 */
public class ItemSticker {
    private String imagen;
    private String nombre;

    public ItemSticker(String imagen, String nombre) {
        this.imagen = imagen;
        this.nombre = nombre;
    }
}
