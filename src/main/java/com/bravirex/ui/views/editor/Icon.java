package com.bravirex.ui.views.editor;

/** An image that Graphics.drawIcon places in the text area. */
public interface Icon {
}
