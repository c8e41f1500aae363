package app.shared.util.helper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Helpers for the Java screens: the host's fragment manager, checked the way Kotlin's !! checks
 * it, and a string builder for header texts.
 */
public final class FragmentUtils {

    public static FragmentManager requireFragmentManager(FragmentActivity activity, String activityExpression,
            String managerExpression) {
        if (activity == null) {
            throw new NullPointerException(activityExpression);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) {
            throw new IllegalStateException(managerExpression + " must not be null");
        }
        return manager;
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    private FragmentUtils() {
    }
}
