// Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper): only the guidelines option.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }
}
