/*
 * Null-guarded wrappers around FragmentManager transactions: each helper returns false when the
 * manager or fragment is null, otherwise builds one transaction and commits it through
 * commitFragmentTransaction. Those commits allow state loss and are queued, so the change applies
 * on a later main-thread pass rather than before the helper returns. commitNowFragmentTransaction
 * is the synchronous variant, and addAndShowFragment uses both kinds to remove and then re-add a
 * fragment.
 */
package io.drew.base.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Some Fragment tool make it very simple to use Fragment.
 */
public class FragmentUtil {


    /**
     * Removes the fragment synchronously first, so the later add does not find it already added;
     * the add and show are then queued. Returns true even when that queued commit fails.
     */
    public static boolean addAndShowFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction ft1 = fragmentManager.beginTransaction();
            ft1.remove(fragment);
            try {
                ft1.commitNow();
            } catch (Exception e) {
                // If this fallback also throws, the exception leaves the method.
                ft1.commitNowAllowingStateLoss();
            }

            FragmentTransaction ft2 = fragmentManager.beginTransaction();
            ft2.add(containerViewId, fragment);
            ft2.show(fragment);
            commitFragmentTransaction(ft2);
            return true;
        }
        return false;
    }

    /**
     * Hiding changes only visibility; the fragment keeps its view and state, ready for
     * showFragment.
     */
    public static boolean hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(fragment);
            return commitFragmentTransaction(ft);
        }
        return false;
    }

    public static boolean showFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.show(fragment);
            return commitFragmentTransaction(ft);
        }
        return false;
    }

    /**
     * Adds the fragment without a container, so it has no place in the layout and is found only by
     * its tag.
     */
    public static boolean addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, tag);
            return commitFragmentTransaction(ft);
        }
        return false;
    }

    public static boolean addFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(containerViewId, fragment, tag);
            return commitFragmentTransaction( ft);
        }
        return false;
    }

    /**
     * Back navigation pops this add. It goes through the queued commit, since addToBackStack rules
     * out the synchronous one.
     */
    public static boolean addFragmentBackStack(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String backStackName) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(containerViewId, fragment);
            ft.addToBackStack(backStackName);
            return commitFragmentTransaction( ft);
        }
        return false;

    }

    public static boolean removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            return commitFragmentTransaction( ft);
        }
        return false;
    }

    /**
     * Replacing removes every fragment already in containerViewId before this one is added.
     */
    public static boolean replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(containerViewId, fragment, tag);
            return commitFragmentTransaction( ft);
        }
        return false;
    }

    /**
     * Commits allowing state loss: a commit after the activity saved its state would mark the
     * transaction committed and then throw, so it could not be retried. Returns false for a null
     * ft or when the commit throws.
     */
    public static boolean commitFragmentTransaction( FragmentTransaction ft) {
        if (ft == null) {
            return false;
        }

        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            // Covers errors such as committing the same transaction twice; the caller only sees
            // false.
            return false;
        }
        return true;
    }

    /**
     * Synchronous: tries commitNow, then commitNowAllowingStateLoss if commitNow throws (it throws
     * before it runs anything). Transactions using addToBackStack cannot go through commitNow.
     */
    public static boolean commitNowFragmentTransaction( FragmentTransaction ft) {
        if (ft == null) {
            return false;
        }

        try {
            ft.commitNow();
        } catch (Exception e) {
            try {
                ft.commitNowAllowingStateLoss();
            } catch (Exception ee) {
                // Reached only when both synchronous attempts threw.
                return false;
            }
        }
        return true;
    }
}
