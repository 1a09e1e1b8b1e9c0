package com.ss.union.game.sdk.feedback.picture.select;

/**
 * The picker's two choices; cancelling calls neither.
 */
public interface PicturePickerListener {
    /**
     * Exactly one of these is called when the user makes a choice.
     */
    void onTakePicture();

    void onChooseFromAlbum();
}
