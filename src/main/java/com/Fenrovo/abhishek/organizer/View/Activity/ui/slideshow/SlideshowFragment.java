/*
 * Displays the slideshow screen's text from a view model. onCreateView inflates the layout,
 * obtains the SlideshowViewModel scoped to this fragment, and subscribes a SlideshowTextObserver
 * to its text so each new value is written into the text_slideshow TextView. The viewCache map is
 * only emptied here, in onDestroyView, and nothing in this class fills it.
 */
package com.Fenrovo.abhishek.organizer.View.Activity.ui.slideshow;

import app.organizer.main.core.view.activity.ui.slideshow.SlideshowViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.Fenrovo.abhishek.organizer.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SlideshowFragment extends Fragment {

    public SlideshowViewModel slideshowViewModel;
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // ViewModelProviders.of(this) ties the model to this fragment, so the same instance, and
        // its text, outlives recreations of the view.
        ViewModel viewModel = ViewModelProviders.of(this).get(SlideshowViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th…howViewModel::class.java)");
        this.slideshowViewModel = (SlideshowViewModel) viewModel;
        View root = inflater.inflate(R.layout.fragment_slideshow, container, false);
        View textViewResult = root.findViewById(R.id.text_slideshow);
        Intrinsics.checkExpressionValueIsNotNull(textViewResult, "root.findViewById(R.id.text_slideshow)");
        TextView textView = (TextView) textViewResult;
        SlideshowViewModel model = this.slideshowViewModel;
        if (model != null) {
            // Observing with the view lifecycle owner stops updates once the view is destroyed, so
            // a recreated view gets a new observer and the old TextView receives no further
            // values.
            model.getText().observe(this.getViewLifecycleOwner(), new SlideshowTextObserver(textView));
            return root;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("slideshowViewModel");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
