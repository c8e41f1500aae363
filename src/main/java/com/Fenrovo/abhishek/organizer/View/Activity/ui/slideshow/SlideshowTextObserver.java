/*
 * Writes each value emitted by the observed LiveData into the held TextView, casting it to String
 * first.
 */
package com.Fenrovo.abhishek.organizer.View.Activity.ui.slideshow;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class SlideshowTextObserver<T> implements Observer {

    public final TextView textView;

    @Override
    public void onChanged(Object t) {
        this.textView.setText((String) t);
    }

    public SlideshowTextObserver(TextView textView) {
        this.textView = textView;
    }


}
