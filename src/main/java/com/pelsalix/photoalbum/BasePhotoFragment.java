/*
 * Base class for the album and crop fragments that stores the host activity as main in onCreate.
 */
package com.pelsalix.photoalbum;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BasePhotoFragment extends Fragment {
    protected PhotoAlbumActivity main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = (PhotoAlbumActivity) getActivity();
    }
}
