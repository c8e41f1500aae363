/*
 * Holds a fixed greeting as read-only LiveData, backed by a private MutableLiveData whose value is
 * set once at construction.
 */
package app.organizer.main.core.view.activity.ui.slideshow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the text that SlideshowFragment shows.
 */
class SlideshowViewModel : ViewModel() {

    private val mutableText = MutableLiveData<String>().apply {
        value = "This is slideshow Fragment"
    }
    val text: LiveData<String> = mutableText
}
