/*
 * Keeps static helpers for UI work: it records the activity last passed to setTopActivity behind a
 * weak reference, turns layout "pt" values into pixels, builds colored or clickable text spans,
 * parses HTML, and sets RecyclerView spacing, view sizes, badges and gray filters. The shared
 * state is the top-activity reference and a lookup table from whole pt values to pixel sizes read
 * from dp_N dimen resources. pt2px fills that table on its first call and is the single path
 * through which the spacing decorations and the view-size setters turn pt into pixels. Screen
 * sizes come from fields on EduApplication.instance, so that instance must exist before any of
 * those helpers run.
 */
package io.drew.record.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.Global;
import io.drew.base.utils.FragmentUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * All members are static and the class is never instantiated here; its state lives in static
 * fields and is shared by every caller in the process.
 */
public class ViewUtil {

    //for get topactivity
    private static WeakReference<Activity> topActivity;

    /**
     * Each call replaces the whole reference, so the most recent caller wins; passing null leaves
     * a reference whose get() returns null, which makes getTopActivity report no activity.
     */
    public static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
        // Global.activityContext gets the same object, so the two stay in step only as long as
        // every change goes through this method.
        Global.activityContext = activity;
    }

    public static Activity getTopActivity() {
        // Returns null before setTopActivity has run, and once the activity has been garbage
        // collected.
        return topActivity == null ? null : topActivity.get();
    }

    /**
     * Returns null in two different cases: when no activity is held, and when the held one is not
     * a BaseActivity. Callers cannot tell these apart.
     */
    public static BaseActivity getTopBaseActivity() {
        Activity activity = getTopActivity();
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }
        return null;
    }

    /**
     * Same pattern as getTopBaseActivity: null means either that no activity is held or that the
     * held activity is not a FragmentActivity.
     */
    public static FragmentActivity getTopFragmentActivity(){
        Activity activity = getTopActivity();
        if (activity instanceof FragmentActivity)
            return (FragmentActivity)activity;
        return null;
    }

    /**
     * A view's context is not always the Activity itself; it can be a wrapper around it, for
     * example a themed context used while inflating. The loop unwraps getBaseContext() step by
     * step until it reaches an Activity, or stops at the first context that is not a
     * ContextWrapper and returns null.
     */
    public static Activity getRootActivity(View view) {
        if (view == null)
            return null;
        Context context = view.getContext();
        // Activity is itself a ContextWrapper, so the Activity test inside the loop must come
        // before the unwrap, or the activity would be skipped past.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The 1.0f factor forces float division: a height of 2340 and a width of 1080 give about
     * 2.1667, where integer division would give 2. If width_screen is 0, the float division yields
     * Infinity or NaN rather than throwing.
     */
    public static float getScreenHWRatio() {
        return EduApplication.instance.height_screen * 1.0f / EduApplication.instance.width_screen;
    }

    /**
     * Width and height are read from fields on EduApplication.instance, not queried from the
     * display here, so they are only as current as whatever last wrote those fields.
     */
    public static int getScreenWidth() {
        return EduApplication.instance.width_screen;
    }

    public static int getScreenHeight() {
        return EduApplication.instance.height_screen;
    }

    /**
     * The platform's status_bar_height dimen is looked up by name in the "android" package;
     * getIdentifier returns 0 when no such resource exists, and the method then returns 0 px.
     */
    public static int getStarBarHeight() {
        int height = 0;
        int resourceId = Global.application.getResources().getIdentifier("status_bar_height", "dimen",
            "android");
        if (resourceId > 0) {
            height = Global.application.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    // 布局像素转换
    private static boolean  s_dimenMapInited = false;
    /**
     * Keys are whole pt values and values are the pixel sizes of the matching R.dimen.dp_N
     * resources; pt2px reads from it and falls back to a linear calculation for keys that are
     * absent.
     */
    private static SparseArray<Integer>  dimenInfos;
    /**
     * Fills the table only on the first call; later calls return at once. Nothing resets
     * s_dimenMapInited, so the table keeps the pixel sizes of the Resources seen on that first
     * call.
     */
    private static void initDimenMap() {
        if (!s_dimenMapInited) {
            // 200 is only the starting capacity; SparseArray grows as more than 200 keys are put.
            dimenInfos = new SparseArray<Integer>(200);
            Resources resource = EduApplication.instance.getResources();
            // Keys 0 through 370 are filled without gaps, each from the dimen of the same number.
            dimenInfos.put(0, resource.getDimensionPixelSize(R.dimen.dp_0));
            dimenInfos.put(1, resource.getDimensionPixelSize(R.dimen.dp_1));
            dimenInfos.put(2, resource.getDimensionPixelSize(R.dimen.dp_2));
            dimenInfos.put(3, resource.getDimensionPixelSize(R.dimen.dp_3));
            dimenInfos.put(4, resource.getDimensionPixelSize(R.dimen.dp_4));
            dimenInfos.put(5, resource.getDimensionPixelSize(R.dimen.dp_5));
            dimenInfos.put(6, resource.getDimensionPixelSize(R.dimen.dp_6));
            dimenInfos.put(7, resource.getDimensionPixelSize(R.dimen.dp_7));
            dimenInfos.put(8, resource.getDimensionPixelSize(R.dimen.dp_8));
            dimenInfos.put(9, resource.getDimensionPixelSize(R.dimen.dp_9));
            dimenInfos.put(10, resource.getDimensionPixelSize(R.dimen.dp_10));
            dimenInfos.put(11, resource.getDimensionPixelSize(R.dimen.dp_11));
            dimenInfos.put(12, resource.getDimensionPixelSize(R.dimen.dp_12));
            dimenInfos.put(13, resource.getDimensionPixelSize(R.dimen.dp_13));
            dimenInfos.put(14, resource.getDimensionPixelSize(R.dimen.dp_14));
            dimenInfos.put(15, resource.getDimensionPixelSize(R.dimen.dp_15));
            dimenInfos.put(16, resource.getDimensionPixelSize(R.dimen.dp_16));
            dimenInfos.put(17, resource.getDimensionPixelSize(R.dimen.dp_17));
            dimenInfos.put(18, resource.getDimensionPixelSize(R.dimen.dp_18));
            dimenInfos.put(19, resource.getDimensionPixelSize(R.dimen.dp_19));
            dimenInfos.put(20, resource.getDimensionPixelSize(R.dimen.dp_20));
            dimenInfos.put(21, resource.getDimensionPixelSize(R.dimen.dp_21));
            dimenInfos.put(22, resource.getDimensionPixelSize(R.dimen.dp_22));
            dimenInfos.put(23, resource.getDimensionPixelSize(R.dimen.dp_23));
            dimenInfos.put(24, resource.getDimensionPixelSize(R.dimen.dp_24));
            dimenInfos.put(25, resource.getDimensionPixelSize(R.dimen.dp_25));
            dimenInfos.put(26, resource.getDimensionPixelSize(R.dimen.dp_26));
            dimenInfos.put(27, resource.getDimensionPixelSize(R.dimen.dp_27));
            dimenInfos.put(28, resource.getDimensionPixelSize(R.dimen.dp_28));
            dimenInfos.put(29, resource.getDimensionPixelSize(R.dimen.dp_29));
            dimenInfos.put(30, resource.getDimensionPixelSize(R.dimen.dp_30));
            dimenInfos.put(31, resource.getDimensionPixelSize(R.dimen.dp_31));
            dimenInfos.put(32, resource.getDimensionPixelSize(R.dimen.dp_32));
            dimenInfos.put(33, resource.getDimensionPixelSize(R.dimen.dp_33));
            dimenInfos.put(34, resource.getDimensionPixelSize(R.dimen.dp_34));
            dimenInfos.put(35, resource.getDimensionPixelSize(R.dimen.dp_35));
            dimenInfos.put(36, resource.getDimensionPixelSize(R.dimen.dp_36));
            dimenInfos.put(37, resource.getDimensionPixelSize(R.dimen.dp_37));
            dimenInfos.put(38, resource.getDimensionPixelSize(R.dimen.dp_38));
            dimenInfos.put(39, resource.getDimensionPixelSize(R.dimen.dp_39));
            dimenInfos.put(40, resource.getDimensionPixelSize(R.dimen.dp_40));
            dimenInfos.put(41, resource.getDimensionPixelSize(R.dimen.dp_41));
            dimenInfos.put(42, resource.getDimensionPixelSize(R.dimen.dp_42));
            dimenInfos.put(43, resource.getDimensionPixelSize(R.dimen.dp_43));
            dimenInfos.put(44, resource.getDimensionPixelSize(R.dimen.dp_44));
            dimenInfos.put(45, resource.getDimensionPixelSize(R.dimen.dp_45));
            dimenInfos.put(46, resource.getDimensionPixelSize(R.dimen.dp_46));
            dimenInfos.put(47, resource.getDimensionPixelSize(R.dimen.dp_47));
            dimenInfos.put(48, resource.getDimensionPixelSize(R.dimen.dp_48));
            dimenInfos.put(49, resource.getDimensionPixelSize(R.dimen.dp_49));
            dimenInfos.put(50, resource.getDimensionPixelSize(R.dimen.dp_50));
            dimenInfos.put(51, resource.getDimensionPixelSize(R.dimen.dp_51));
            dimenInfos.put(52, resource.getDimensionPixelSize(R.dimen.dp_52));
            dimenInfos.put(53, resource.getDimensionPixelSize(R.dimen.dp_53));
            dimenInfos.put(54, resource.getDimensionPixelSize(R.dimen.dp_54));
            dimenInfos.put(55, resource.getDimensionPixelSize(R.dimen.dp_55));
            dimenInfos.put(56, resource.getDimensionPixelSize(R.dimen.dp_56));
            dimenInfos.put(57, resource.getDimensionPixelSize(R.dimen.dp_57));
            dimenInfos.put(58, resource.getDimensionPixelSize(R.dimen.dp_58));
            dimenInfos.put(59, resource.getDimensionPixelSize(R.dimen.dp_59));
            dimenInfos.put(60, resource.getDimensionPixelSize(R.dimen.dp_60));
            dimenInfos.put(61, resource.getDimensionPixelSize(R.dimen.dp_61));
            dimenInfos.put(62, resource.getDimensionPixelSize(R.dimen.dp_62));
            dimenInfos.put(63, resource.getDimensionPixelSize(R.dimen.dp_63));
            dimenInfos.put(64, resource.getDimensionPixelSize(R.dimen.dp_64));
            dimenInfos.put(65, resource.getDimensionPixelSize(R.dimen.dp_65));
            dimenInfos.put(66, resource.getDimensionPixelSize(R.dimen.dp_66));
            dimenInfos.put(67, resource.getDimensionPixelSize(R.dimen.dp_67));
            dimenInfos.put(68, resource.getDimensionPixelSize(R.dimen.dp_68));
            dimenInfos.put(69, resource.getDimensionPixelSize(R.dimen.dp_69));
            dimenInfos.put(70, resource.getDimensionPixelSize(R.dimen.dp_70));
            dimenInfos.put(71, resource.getDimensionPixelSize(R.dimen.dp_71));
            dimenInfos.put(72, resource.getDimensionPixelSize(R.dimen.dp_72));
            dimenInfos.put(73, resource.getDimensionPixelSize(R.dimen.dp_73));
            dimenInfos.put(74, resource.getDimensionPixelSize(R.dimen.dp_74));
            dimenInfos.put(75, resource.getDimensionPixelSize(R.dimen.dp_75));
            dimenInfos.put(76, resource.getDimensionPixelSize(R.dimen.dp_76));
            dimenInfos.put(77, resource.getDimensionPixelSize(R.dimen.dp_77));
            dimenInfos.put(78, resource.getDimensionPixelSize(R.dimen.dp_78));
            dimenInfos.put(79, resource.getDimensionPixelSize(R.dimen.dp_79));
            dimenInfos.put(80, resource.getDimensionPixelSize(R.dimen.dp_80));
            dimenInfos.put(81, resource.getDimensionPixelSize(R.dimen.dp_81));
            dimenInfos.put(82, resource.getDimensionPixelSize(R.dimen.dp_82));
            dimenInfos.put(83, resource.getDimensionPixelSize(R.dimen.dp_83));
            dimenInfos.put(84, resource.getDimensionPixelSize(R.dimen.dp_84));
            dimenInfos.put(85, resource.getDimensionPixelSize(R.dimen.dp_85));
            dimenInfos.put(86, resource.getDimensionPixelSize(R.dimen.dp_86));
            dimenInfos.put(87, resource.getDimensionPixelSize(R.dimen.dp_87));
            dimenInfos.put(88, resource.getDimensionPixelSize(R.dimen.dp_88));
            dimenInfos.put(89, resource.getDimensionPixelSize(R.dimen.dp_89));
            dimenInfos.put(90, resource.getDimensionPixelSize(R.dimen.dp_90));
            dimenInfos.put(91, resource.getDimensionPixelSize(R.dimen.dp_91));
            dimenInfos.put(92, resource.getDimensionPixelSize(R.dimen.dp_92));
            dimenInfos.put(93, resource.getDimensionPixelSize(R.dimen.dp_93));
            dimenInfos.put(94, resource.getDimensionPixelSize(R.dimen.dp_94));
            dimenInfos.put(95, resource.getDimensionPixelSize(R.dimen.dp_95));
            dimenInfos.put(96, resource.getDimensionPixelSize(R.dimen.dp_96));
            dimenInfos.put(97, resource.getDimensionPixelSize(R.dimen.dp_97));
            dimenInfos.put(98, resource.getDimensionPixelSize(R.dimen.dp_98));
            dimenInfos.put(99, resource.getDimensionPixelSize(R.dimen.dp_99));
            dimenInfos.put(100, resource.getDimensionPixelSize(R.dimen.dp_100));
            dimenInfos.put(101, resource.getDimensionPixelSize(R.dimen.dp_101));
            dimenInfos.put(102, resource.getDimensionPixelSize(R.dimen.dp_102));
            dimenInfos.put(103, resource.getDimensionPixelSize(R.dimen.dp_103));
            dimenInfos.put(104, resource.getDimensionPixelSize(R.dimen.dp_104));
            dimenInfos.put(105, resource.getDimensionPixelSize(R.dimen.dp_105));
            dimenInfos.put(106, resource.getDimensionPixelSize(R.dimen.dp_106));
            dimenInfos.put(107, resource.getDimensionPixelSize(R.dimen.dp_107));
            dimenInfos.put(108, resource.getDimensionPixelSize(R.dimen.dp_108));
            dimenInfos.put(109, resource.getDimensionPixelSize(R.dimen.dp_109));
            dimenInfos.put(110, resource.getDimensionPixelSize(R.dimen.dp_110));
            dimenInfos.put(111, resource.getDimensionPixelSize(R.dimen.dp_111));
            dimenInfos.put(112, resource.getDimensionPixelSize(R.dimen.dp_112));
            dimenInfos.put(113, resource.getDimensionPixelSize(R.dimen.dp_113));
            dimenInfos.put(114, resource.getDimensionPixelSize(R.dimen.dp_114));
            dimenInfos.put(115, resource.getDimensionPixelSize(R.dimen.dp_115));
            dimenInfos.put(116, resource.getDimensionPixelSize(R.dimen.dp_116));
            dimenInfos.put(117, resource.getDimensionPixelSize(R.dimen.dp_117));
            dimenInfos.put(118, resource.getDimensionPixelSize(R.dimen.dp_118));
            dimenInfos.put(119, resource.getDimensionPixelSize(R.dimen.dp_119));
            dimenInfos.put(120, resource.getDimensionPixelSize(R.dimen.dp_120));
            dimenInfos.put(121, resource.getDimensionPixelSize(R.dimen.dp_121));
            dimenInfos.put(122, resource.getDimensionPixelSize(R.dimen.dp_122));
            dimenInfos.put(123, resource.getDimensionPixelSize(R.dimen.dp_123));
            dimenInfos.put(124, resource.getDimensionPixelSize(R.dimen.dp_124));
            dimenInfos.put(125, resource.getDimensionPixelSize(R.dimen.dp_125));
            dimenInfos.put(126, resource.getDimensionPixelSize(R.dimen.dp_126));
            dimenInfos.put(127, resource.getDimensionPixelSize(R.dimen.dp_127));
            dimenInfos.put(128, resource.getDimensionPixelSize(R.dimen.dp_128));
            dimenInfos.put(129, resource.getDimensionPixelSize(R.dimen.dp_129));
            dimenInfos.put(130, resource.getDimensionPixelSize(R.dimen.dp_130));
            dimenInfos.put(131, resource.getDimensionPixelSize(R.dimen.dp_131));
            dimenInfos.put(132, resource.getDimensionPixelSize(R.dimen.dp_132));
            dimenInfos.put(133, resource.getDimensionPixelSize(R.dimen.dp_133));
            dimenInfos.put(134, resource.getDimensionPixelSize(R.dimen.dp_134));
            dimenInfos.put(135, resource.getDimensionPixelSize(R.dimen.dp_135));
            dimenInfos.put(136, resource.getDimensionPixelSize(R.dimen.dp_136));
            dimenInfos.put(137, resource.getDimensionPixelSize(R.dimen.dp_137));
            dimenInfos.put(138, resource.getDimensionPixelSize(R.dimen.dp_138));
            dimenInfos.put(139, resource.getDimensionPixelSize(R.dimen.dp_139));
            dimenInfos.put(140, resource.getDimensionPixelSize(R.dimen.dp_140));
            dimenInfos.put(141, resource.getDimensionPixelSize(R.dimen.dp_141));
            dimenInfos.put(142, resource.getDimensionPixelSize(R.dimen.dp_142));
            dimenInfos.put(143, resource.getDimensionPixelSize(R.dimen.dp_143));
            dimenInfos.put(144, resource.getDimensionPixelSize(R.dimen.dp_144));
            dimenInfos.put(145, resource.getDimensionPixelSize(R.dimen.dp_145));
            dimenInfos.put(146, resource.getDimensionPixelSize(R.dimen.dp_146));
            dimenInfos.put(147, resource.getDimensionPixelSize(R.dimen.dp_147));
            dimenInfos.put(148, resource.getDimensionPixelSize(R.dimen.dp_148));
            dimenInfos.put(149, resource.getDimensionPixelSize(R.dimen.dp_149));
            dimenInfos.put(150, resource.getDimensionPixelSize(R.dimen.dp_150));
            dimenInfos.put(151, resource.getDimensionPixelSize(R.dimen.dp_151));
            dimenInfos.put(152, resource.getDimensionPixelSize(R.dimen.dp_152));
            dimenInfos.put(153, resource.getDimensionPixelSize(R.dimen.dp_153));
            dimenInfos.put(154, resource.getDimensionPixelSize(R.dimen.dp_154));
            dimenInfos.put(155, resource.getDimensionPixelSize(R.dimen.dp_155));
            dimenInfos.put(156, resource.getDimensionPixelSize(R.dimen.dp_156));
            dimenInfos.put(157, resource.getDimensionPixelSize(R.dimen.dp_157));
            dimenInfos.put(158, resource.getDimensionPixelSize(R.dimen.dp_158));
            dimenInfos.put(159, resource.getDimensionPixelSize(R.dimen.dp_159));
            dimenInfos.put(160, resource.getDimensionPixelSize(R.dimen.dp_160));
            dimenInfos.put(161, resource.getDimensionPixelSize(R.dimen.dp_161));
            dimenInfos.put(162, resource.getDimensionPixelSize(R.dimen.dp_162));
            dimenInfos.put(163, resource.getDimensionPixelSize(R.dimen.dp_163));
            dimenInfos.put(164, resource.getDimensionPixelSize(R.dimen.dp_164));
            dimenInfos.put(165, resource.getDimensionPixelSize(R.dimen.dp_165));
            dimenInfos.put(166, resource.getDimensionPixelSize(R.dimen.dp_166));
            dimenInfos.put(167, resource.getDimensionPixelSize(R.dimen.dp_167));
            dimenInfos.put(168, resource.getDimensionPixelSize(R.dimen.dp_168));
            dimenInfos.put(169, resource.getDimensionPixelSize(R.dimen.dp_169));
            dimenInfos.put(170, resource.getDimensionPixelSize(R.dimen.dp_170));
            dimenInfos.put(171, resource.getDimensionPixelSize(R.dimen.dp_171));
            dimenInfos.put(172, resource.getDimensionPixelSize(R.dimen.dp_172));
            dimenInfos.put(173, resource.getDimensionPixelSize(R.dimen.dp_173));
            dimenInfos.put(174, resource.getDimensionPixelSize(R.dimen.dp_174));
            dimenInfos.put(175, resource.getDimensionPixelSize(R.dimen.dp_175));
            dimenInfos.put(176, resource.getDimensionPixelSize(R.dimen.dp_176));
            dimenInfos.put(177, resource.getDimensionPixelSize(R.dimen.dp_177));
            dimenInfos.put(178, resource.getDimensionPixelSize(R.dimen.dp_178));
            dimenInfos.put(179, resource.getDimensionPixelSize(R.dimen.dp_179));
            dimenInfos.put(180, resource.getDimensionPixelSize(R.dimen.dp_180));
            dimenInfos.put(181, resource.getDimensionPixelSize(R.dimen.dp_181));
            dimenInfos.put(182, resource.getDimensionPixelSize(R.dimen.dp_182));
            dimenInfos.put(183, resource.getDimensionPixelSize(R.dimen.dp_183));
            dimenInfos.put(184, resource.getDimensionPixelSize(R.dimen.dp_184));
            dimenInfos.put(185, resource.getDimensionPixelSize(R.dimen.dp_185));
            dimenInfos.put(186, resource.getDimensionPixelSize(R.dimen.dp_186));
            dimenInfos.put(187, resource.getDimensionPixelSize(R.dimen.dp_187));
            dimenInfos.put(188, resource.getDimensionPixelSize(R.dimen.dp_188));
            dimenInfos.put(189, resource.getDimensionPixelSize(R.dimen.dp_189));
            dimenInfos.put(190, resource.getDimensionPixelSize(R.dimen.dp_190));
            dimenInfos.put(191, resource.getDimensionPixelSize(R.dimen.dp_191));
            dimenInfos.put(192, resource.getDimensionPixelSize(R.dimen.dp_192));
            dimenInfos.put(193, resource.getDimensionPixelSize(R.dimen.dp_193));
            dimenInfos.put(194, resource.getDimensionPixelSize(R.dimen.dp_194));
            dimenInfos.put(195, resource.getDimensionPixelSize(R.dimen.dp_195));
            dimenInfos.put(196, resource.getDimensionPixelSize(R.dimen.dp_196));
            dimenInfos.put(197, resource.getDimensionPixelSize(R.dimen.dp_197));
            dimenInfos.put(198, resource.getDimensionPixelSize(R.dimen.dp_198));
            dimenInfos.put(199, resource.getDimensionPixelSize(R.dimen.dp_199));
            dimenInfos.put(200, resource.getDimensionPixelSize(R.dimen.dp_200));
            dimenInfos.put(201, resource.getDimensionPixelSize(R.dimen.dp_201));
            dimenInfos.put(202, resource.getDimensionPixelSize(R.dimen.dp_202));
            dimenInfos.put(203, resource.getDimensionPixelSize(R.dimen.dp_203));
            dimenInfos.put(204, resource.getDimensionPixelSize(R.dimen.dp_204));
            dimenInfos.put(205, resource.getDimensionPixelSize(R.dimen.dp_205));
            dimenInfos.put(206, resource.getDimensionPixelSize(R.dimen.dp_206));
            dimenInfos.put(207, resource.getDimensionPixelSize(R.dimen.dp_207));
            dimenInfos.put(208, resource.getDimensionPixelSize(R.dimen.dp_208));
            dimenInfos.put(209, resource.getDimensionPixelSize(R.dimen.dp_209));
            dimenInfos.put(210, resource.getDimensionPixelSize(R.dimen.dp_210));
            dimenInfos.put(211, resource.getDimensionPixelSize(R.dimen.dp_211));
            dimenInfos.put(212, resource.getDimensionPixelSize(R.dimen.dp_212));
            dimenInfos.put(213, resource.getDimensionPixelSize(R.dimen.dp_213));
            dimenInfos.put(214, resource.getDimensionPixelSize(R.dimen.dp_214));
            dimenInfos.put(215, resource.getDimensionPixelSize(R.dimen.dp_215));
            dimenInfos.put(216, resource.getDimensionPixelSize(R.dimen.dp_216));
            dimenInfos.put(217, resource.getDimensionPixelSize(R.dimen.dp_217));
            dimenInfos.put(218, resource.getDimensionPixelSize(R.dimen.dp_218));
            dimenInfos.put(219, resource.getDimensionPixelSize(R.dimen.dp_219));
            dimenInfos.put(220, resource.getDimensionPixelSize(R.dimen.dp_220));
            dimenInfos.put(221, resource.getDimensionPixelSize(R.dimen.dp_221));
            dimenInfos.put(222, resource.getDimensionPixelSize(R.dimen.dp_222));
            dimenInfos.put(223, resource.getDimensionPixelSize(R.dimen.dp_223));
            dimenInfos.put(224, resource.getDimensionPixelSize(R.dimen.dp_224));
            dimenInfos.put(225, resource.getDimensionPixelSize(R.dimen.dp_225));
            dimenInfos.put(226, resource.getDimensionPixelSize(R.dimen.dp_226));
            dimenInfos.put(227, resource.getDimensionPixelSize(R.dimen.dp_227));
            dimenInfos.put(228, resource.getDimensionPixelSize(R.dimen.dp_228));
            dimenInfos.put(229, resource.getDimensionPixelSize(R.dimen.dp_229));
            dimenInfos.put(230, resource.getDimensionPixelSize(R.dimen.dp_230));
            dimenInfos.put(231, resource.getDimensionPixelSize(R.dimen.dp_231));
            dimenInfos.put(232, resource.getDimensionPixelSize(R.dimen.dp_232));
            dimenInfos.put(233, resource.getDimensionPixelSize(R.dimen.dp_233));
            dimenInfos.put(234, resource.getDimensionPixelSize(R.dimen.dp_234));
            dimenInfos.put(235, resource.getDimensionPixelSize(R.dimen.dp_235));
            dimenInfos.put(236, resource.getDimensionPixelSize(R.dimen.dp_236));
            dimenInfos.put(237, resource.getDimensionPixelSize(R.dimen.dp_237));
            dimenInfos.put(238, resource.getDimensionPixelSize(R.dimen.dp_238));
            dimenInfos.put(239, resource.getDimensionPixelSize(R.dimen.dp_239));
            dimenInfos.put(240, resource.getDimensionPixelSize(R.dimen.dp_240));
            dimenInfos.put(241, resource.getDimensionPixelSize(R.dimen.dp_241));
            dimenInfos.put(242, resource.getDimensionPixelSize(R.dimen.dp_242));
            dimenInfos.put(243, resource.getDimensionPixelSize(R.dimen.dp_243));
            dimenInfos.put(244, resource.getDimensionPixelSize(R.dimen.dp_244));
            dimenInfos.put(245, resource.getDimensionPixelSize(R.dimen.dp_245));
            dimenInfos.put(246, resource.getDimensionPixelSize(R.dimen.dp_246));
            dimenInfos.put(247, resource.getDimensionPixelSize(R.dimen.dp_247));
            dimenInfos.put(248, resource.getDimensionPixelSize(R.dimen.dp_248));
            dimenInfos.put(249, resource.getDimensionPixelSize(R.dimen.dp_249));
            dimenInfos.put(250, resource.getDimensionPixelSize(R.dimen.dp_250));
            dimenInfos.put(251, resource.getDimensionPixelSize(R.dimen.dp_251));
            dimenInfos.put(252, resource.getDimensionPixelSize(R.dimen.dp_252));
            dimenInfos.put(253, resource.getDimensionPixelSize(R.dimen.dp_253));
            dimenInfos.put(254, resource.getDimensionPixelSize(R.dimen.dp_254));
            dimenInfos.put(255, resource.getDimensionPixelSize(R.dimen.dp_255));
            dimenInfos.put(256, resource.getDimensionPixelSize(R.dimen.dp_256));
            dimenInfos.put(257, resource.getDimensionPixelSize(R.dimen.dp_257));
            dimenInfos.put(258, resource.getDimensionPixelSize(R.dimen.dp_258));
            dimenInfos.put(259, resource.getDimensionPixelSize(R.dimen.dp_259));
            dimenInfos.put(260, resource.getDimensionPixelSize(R.dimen.dp_260));
            dimenInfos.put(261, resource.getDimensionPixelSize(R.dimen.dp_261));
            dimenInfos.put(262, resource.getDimensionPixelSize(R.dimen.dp_262));
            dimenInfos.put(263, resource.getDimensionPixelSize(R.dimen.dp_263));
            dimenInfos.put(264, resource.getDimensionPixelSize(R.dimen.dp_264));
            dimenInfos.put(265, resource.getDimensionPixelSize(R.dimen.dp_265));
            dimenInfos.put(266, resource.getDimensionPixelSize(R.dimen.dp_266));
            dimenInfos.put(267, resource.getDimensionPixelSize(R.dimen.dp_267));
            dimenInfos.put(268, resource.getDimensionPixelSize(R.dimen.dp_268));
            dimenInfos.put(269, resource.getDimensionPixelSize(R.dimen.dp_269));
            dimenInfos.put(270, resource.getDimensionPixelSize(R.dimen.dp_270));
            dimenInfos.put(271, resource.getDimensionPixelSize(R.dimen.dp_271));
            dimenInfos.put(272, resource.getDimensionPixelSize(R.dimen.dp_272));
            dimenInfos.put(273, resource.getDimensionPixelSize(R.dimen.dp_273));
            dimenInfos.put(274, resource.getDimensionPixelSize(R.dimen.dp_274));
            dimenInfos.put(275, resource.getDimensionPixelSize(R.dimen.dp_275));
            dimenInfos.put(276, resource.getDimensionPixelSize(R.dimen.dp_276));
            dimenInfos.put(277, resource.getDimensionPixelSize(R.dimen.dp_277));
            dimenInfos.put(278, resource.getDimensionPixelSize(R.dimen.dp_278));
            dimenInfos.put(279, resource.getDimensionPixelSize(R.dimen.dp_279));
            dimenInfos.put(280, resource.getDimensionPixelSize(R.dimen.dp_280));
            dimenInfos.put(281, resource.getDimensionPixelSize(R.dimen.dp_281));
            dimenInfos.put(282, resource.getDimensionPixelSize(R.dimen.dp_282));
            dimenInfos.put(283, resource.getDimensionPixelSize(R.dimen.dp_283));
            dimenInfos.put(284, resource.getDimensionPixelSize(R.dimen.dp_284));
            dimenInfos.put(285, resource.getDimensionPixelSize(R.dimen.dp_285));
            dimenInfos.put(286, resource.getDimensionPixelSize(R.dimen.dp_286));
            dimenInfos.put(287, resource.getDimensionPixelSize(R.dimen.dp_287));
            dimenInfos.put(288, resource.getDimensionPixelSize(R.dimen.dp_288));
            dimenInfos.put(289, resource.getDimensionPixelSize(R.dimen.dp_289));
            dimenInfos.put(290, resource.getDimensionPixelSize(R.dimen.dp_290));
            dimenInfos.put(291, resource.getDimensionPixelSize(R.dimen.dp_291));
            dimenInfos.put(292, resource.getDimensionPixelSize(R.dimen.dp_292));
            dimenInfos.put(293, resource.getDimensionPixelSize(R.dimen.dp_293));
            dimenInfos.put(294, resource.getDimensionPixelSize(R.dimen.dp_294));
            dimenInfos.put(295, resource.getDimensionPixelSize(R.dimen.dp_295));
            dimenInfos.put(296, resource.getDimensionPixelSize(R.dimen.dp_296));
            dimenInfos.put(297, resource.getDimensionPixelSize(R.dimen.dp_297));
            dimenInfos.put(298, resource.getDimensionPixelSize(R.dimen.dp_298));
            dimenInfos.put(299, resource.getDimensionPixelSize(R.dimen.dp_299));
            dimenInfos.put(300, resource.getDimensionPixelSize(R.dimen.dp_300));
            dimenInfos.put(301, resource.getDimensionPixelSize(R.dimen.dp_301));
            dimenInfos.put(302, resource.getDimensionPixelSize(R.dimen.dp_302));
            dimenInfos.put(303, resource.getDimensionPixelSize(R.dimen.dp_303));
            dimenInfos.put(304, resource.getDimensionPixelSize(R.dimen.dp_304));
            dimenInfos.put(305, resource.getDimensionPixelSize(R.dimen.dp_305));
            dimenInfos.put(306, resource.getDimensionPixelSize(R.dimen.dp_306));
            dimenInfos.put(307, resource.getDimensionPixelSize(R.dimen.dp_307));
            dimenInfos.put(308, resource.getDimensionPixelSize(R.dimen.dp_308));
            dimenInfos.put(309, resource.getDimensionPixelSize(R.dimen.dp_309));
            dimenInfos.put(310, resource.getDimensionPixelSize(R.dimen.dp_310));
            dimenInfos.put(311, resource.getDimensionPixelSize(R.dimen.dp_311));
            dimenInfos.put(312, resource.getDimensionPixelSize(R.dimen.dp_312));
            dimenInfos.put(313, resource.getDimensionPixelSize(R.dimen.dp_313));
            dimenInfos.put(314, resource.getDimensionPixelSize(R.dimen.dp_314));
            dimenInfos.put(315, resource.getDimensionPixelSize(R.dimen.dp_315));
            dimenInfos.put(316, resource.getDimensionPixelSize(R.dimen.dp_316));
            dimenInfos.put(317, resource.getDimensionPixelSize(R.dimen.dp_317));
            dimenInfos.put(318, resource.getDimensionPixelSize(R.dimen.dp_318));
            dimenInfos.put(319, resource.getDimensionPixelSize(R.dimen.dp_319));
            dimenInfos.put(320, resource.getDimensionPixelSize(R.dimen.dp_320));
            dimenInfos.put(321, resource.getDimensionPixelSize(R.dimen.dp_321));
            dimenInfos.put(322, resource.getDimensionPixelSize(R.dimen.dp_322));
            dimenInfos.put(323, resource.getDimensionPixelSize(R.dimen.dp_323));
            dimenInfos.put(324, resource.getDimensionPixelSize(R.dimen.dp_324));
            dimenInfos.put(325, resource.getDimensionPixelSize(R.dimen.dp_325));
            dimenInfos.put(326, resource.getDimensionPixelSize(R.dimen.dp_326));
            dimenInfos.put(327, resource.getDimensionPixelSize(R.dimen.dp_327));
            dimenInfos.put(328, resource.getDimensionPixelSize(R.dimen.dp_328));
            dimenInfos.put(329, resource.getDimensionPixelSize(R.dimen.dp_329));
            dimenInfos.put(330, resource.getDimensionPixelSize(R.dimen.dp_330));
            dimenInfos.put(331, resource.getDimensionPixelSize(R.dimen.dp_331));
            dimenInfos.put(332, resource.getDimensionPixelSize(R.dimen.dp_332));
            dimenInfos.put(333, resource.getDimensionPixelSize(R.dimen.dp_333));
            dimenInfos.put(334, resource.getDimensionPixelSize(R.dimen.dp_334));
            dimenInfos.put(335, resource.getDimensionPixelSize(R.dimen.dp_335));
            dimenInfos.put(336, resource.getDimensionPixelSize(R.dimen.dp_336));
            dimenInfos.put(337, resource.getDimensionPixelSize(R.dimen.dp_337));
            dimenInfos.put(338, resource.getDimensionPixelSize(R.dimen.dp_338));
            dimenInfos.put(339, resource.getDimensionPixelSize(R.dimen.dp_339));
            dimenInfos.put(340, resource.getDimensionPixelSize(R.dimen.dp_340));
            dimenInfos.put(341, resource.getDimensionPixelSize(R.dimen.dp_341));
            dimenInfos.put(342, resource.getDimensionPixelSize(R.dimen.dp_342));
            dimenInfos.put(343, resource.getDimensionPixelSize(R.dimen.dp_343));
            dimenInfos.put(344, resource.getDimensionPixelSize(R.dimen.dp_344));
            dimenInfos.put(345, resource.getDimensionPixelSize(R.dimen.dp_345));
            dimenInfos.put(346, resource.getDimensionPixelSize(R.dimen.dp_346));
            dimenInfos.put(347, resource.getDimensionPixelSize(R.dimen.dp_347));
            dimenInfos.put(348, resource.getDimensionPixelSize(R.dimen.dp_348));
            dimenInfos.put(349, resource.getDimensionPixelSize(R.dimen.dp_349));
            dimenInfos.put(350, resource.getDimensionPixelSize(R.dimen.dp_350));
            dimenInfos.put(351, resource.getDimensionPixelSize(R.dimen.dp_351));
            dimenInfos.put(352, resource.getDimensionPixelSize(R.dimen.dp_352));
            dimenInfos.put(353, resource.getDimensionPixelSize(R.dimen.dp_353));
            dimenInfos.put(354, resource.getDimensionPixelSize(R.dimen.dp_354));
            dimenInfos.put(355, resource.getDimensionPixelSize(R.dimen.dp_355));
            dimenInfos.put(356, resource.getDimensionPixelSize(R.dimen.dp_356));
            dimenInfos.put(357, resource.getDimensionPixelSize(R.dimen.dp_357));
            dimenInfos.put(358, resource.getDimensionPixelSize(R.dimen.dp_358));
            dimenInfos.put(359, resource.getDimensionPixelSize(R.dimen.dp_359));
            dimenInfos.put(360, resource.getDimensionPixelSize(R.dimen.dp_360));
            dimenInfos.put(361, resource.getDimensionPixelSize(R.dimen.dp_361));
            dimenInfos.put(362, resource.getDimensionPixelSize(R.dimen.dp_362));
            dimenInfos.put(363, resource.getDimensionPixelSize(R.dimen.dp_363));
            dimenInfos.put(364, resource.getDimensionPixelSize(R.dimen.dp_364));
            dimenInfos.put(365, resource.getDimensionPixelSize(R.dimen.dp_365));
            dimenInfos.put(366, resource.getDimensionPixelSize(R.dimen.dp_366));
            dimenInfos.put(367, resource.getDimensionPixelSize(R.dimen.dp_367));
            dimenInfos.put(368, resource.getDimensionPixelSize(R.dimen.dp_368));
            dimenInfos.put(369, resource.getDimensionPixelSize(R.dimen.dp_369));
            dimenInfos.put(370, resource.getDimensionPixelSize(R.dimen.dp_370));

            // Above 370 only selected values are in the table; any other value, such as 380,
            // misses here and takes the dp_1 × N path in pt2px.
            dimenInfos.put(400, resource.getDimensionPixelSize(R.dimen.dp_400));
            dimenInfos.put(410, resource.getDimensionPixelSize(R.dimen.dp_410));

            dimenInfos.put(422, resource.getDimensionPixelSize(R.dimen.dp_422));
            dimenInfos.put(472, resource.getDimensionPixelSize(R.dimen.dp_472));
            dimenInfos.put(500, resource.getDimensionPixelSize(R.dimen.dp_500));
            dimenInfos.put(585, resource.getDimensionPixelSize(R.dimen.dp_585));
            dimenInfos.put(600, resource.getDimensionPixelSize(R.dimen.dp_600));

            dimenInfos.put(640, resource.getDimensionPixelSize(R.dimen.dp_640));
            dimenInfos.put(720, resource.getDimensionPixelSize(R.dimen.dp_720));


            // The flag is set only after every lookup has succeeded; if any getDimensionPixelSize
            // call throws, the flag stays false and the next call starts the table again from the
            // top.
            s_dimenMapInited = true;
        }
    }

    /**
     * Splits pt into a whole part and a fraction. The whole part is looked up in the table, and
     * the fraction is scaled by the dp_1 pixel size. Example with dp_1 = 3 px and dp_12 = 36 px:
     * pt 12.5 gives dpi 12, offs 0.5 × 3 = 1.5, px 36, result (int)37.5 = 37.
     */
    public static int pt2px(float pt) {
        initDimenMap();

        // floor is used instead of a cast so that offs stays in [0, 1) for negative input too.
        // Example: pt −0.5 gives dpi −1 and offs 0.5 × dp_1.
        int dpi = (int)Math.floor(pt);
        // dp_1's pixel size is read from resources on every call rather than taken from the table.
        float offs = (pt - dpi) * EduApplication.instance.getResources().getDimensionPixelSize(R.dimen.dp_1);

        // Negative keys and keys missing above 370 return null here, which leads to the fallback
        // below.
        Integer px = dimenInfos.get(dpi);
        if (px == null) {
            // The fallback is linear, so it can differ by a pixel or more from a real dp_N
            // resource, because each resource is rounded on its own. Example: dp_1 = 3 gives 1140
            // for pt 380. Negative example: pt −0.5 gives −3 here.
            px = EduApplication.instance.getResources().getDimensionPixelSize(R.dimen.dp_1) * dpi;
        }
        // The sum is truncated toward zero, not rounded. Continuing the negative case: −3 + 1.5 =
        // −1.5, which becomes −1.
        return (int)(offs + px);
    }

    /**
     * Divides the already rounded pixel count by the app density, so the dp value has lost any
     * sub-pixel part. Example: 37 px at density 3.0 gives about 12.33, not 12.5.
     */
    public static float pt2dp(float pt) {
        return pt2px(pt) / EduApplication.instance.density;
    }

    /**
     * percent is on a 0–100 scale: 25 with a 1080 px width gives (int)(25 × 1080 × 0.01) = 270.
     * When an activity is held, the width comes from AppUtil for that activity; otherwise the
     * stored width_screen is used.
     */
    public static int percentScreenWidth(float percent) {
        Activity activity = getTopActivity();
        int screenWidth = activity != null ? AppUtil.getScreenWidth(activity) : EduApplication.instance.width_screen;
        return (int)(percent * screenWidth * 0.01f);
    }

    /**
     * Unlike percentScreenWidth, this always uses the stored height_screen and never the top
     * activity. Example: 50 with 2340 gives 1170.
     */
    public static int percentScreenHeight(float percent) {
        return (int)(percent * EduApplication.instance.height_screen * 0.01f);
    }

    /**
     * Returns one of two fixed values, chosen only by AppUtil.isPad().
     */
    public static int getDesignWidth() {
        if (AppUtil.isPad())
            return 1024;
        return 390;
    }

    /**
     * A null view is ignored, and null text is replaced by an empty string, so the view ends up
     * showing nothing.
     */
    public static void setText(TextView textView, String text) {
        if (textView == null)
            return;
        if (text == null) {
            text = "";
        }
        textView.setText(text);
    }

    /**
     * 解析html文本，解析出错时记录异常并返回null
     */
    public static Spanned fromHtml(String htmlText) {
        return fromHtml(htmlText, null, null);
    }
    /**
     * Same as the one-argument form, but with an image getter and still no tag handler; errors are
     * handled by the three-argument overload.
     */
    public static Spanned fromHtml(String htmlText, Html.ImageGetter imageGetter) {
        return fromHtml(htmlText, imageGetter, null);
    }

    /**
     * Uses the two-argument-free legacy Html.fromHtml(String, ImageGetter, TagHandler) form. Any
     * Exception is caught here, so callers receive null instead of an exception and must check for
     * it before use.
     */
    public  static Spanned fromHtml(String htmlText, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        Spanned res = null;
        try {
            res = Html.fromHtml(htmlText, imageGetter, tagHandler);
        } catch (Exception err) {
            // The raw input is attached under the key "htmlText", so the recorded exception
            // carries the exact text that failed to parse.
            ArrayMap<String, String> datas = new ArrayMap<String, String>();
            datas.put("htmlText", htmlText);
            CrashSDKUtil.recordException(err, null, datas);
        }

        return res;
    }

    /**
     * One ForegroundColorSpan covers the whole string, from index 0 to its length; color is a
     * packed ARGB int, not a resource id.
     */
    public static SpannableString getColoredSpannableString(String string, int color) {
        SpannableString builder = new SpannableString(string);
        builder.setSpan(new ForegroundColorSpan(color), 0,
            builder.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Every click opens jumpUrl. The inner-browser branch needs context, so that context is
     * captured by the listener and stays reachable for as long as the span does. The
     * external-browser branch ignores context.
     */
    public static SpannableString getLinkedSpanableString(String string, final int color, final Context context, final String jumpUrl, final boolean isInnerBrowser) {
        return getLinkedSpanableString(string, color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInnerBrowser) {
                    AppUtil.loadUrlWithInnerBrowser(context, jumpUrl);
                } else {
                    AppUtil.loadUrlWithBrowser(jumpUrl);
                }
            }
        });
    }

    /**
     * One ClickableSpan covers the whole text. As with any ClickableSpan, clicks only reach it
     * when the TextView has a movement method such as LinkMovementMethod. A null listener gives
     * colored text whose clicks do nothing.
     */
    public static SpannableString getLinkedSpanableString(String string, final int color, final View.OnClickListener onClickListener) {
        SpannableString builder = new SpannableString(string);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onClickListener != null)
                    onClickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link color and underline first; the two lines after it
                // then replace the color and remove the underline. Swapping the order would bring
                // back the default link look.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Removes every fragment held by the activity's support FragmentManager in one transaction. A
     * null activity does nothing, and any Throwable is recorded instead of thrown.
     */
    public static void clearChildFragments(FragmentActivity fragmentActivity){
        try {
            if(fragmentActivity != null) {
                FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                // getFragments lists the fragments added to this manager; fragments nested inside
                // them belong to their own child managers and are not in this list.
                List<Fragment> fragments = fm.getFragments();
                FragmentTransaction ft = fm.beginTransaction();
                // When the list is empty, an empty transaction is still built and committed.
                for (Fragment childFragment : fragments) {
                    ft.remove(childFragment);
                }
                // The commit goes through FragmentUtil rather than calling a commit method on ft
                // directly.
                FragmentUtil.commitNowFragmentTransaction(ft);
            }
        }catch (Throwable th){
            // This catch can only be reached after the null check has passed, so fragmentActivity
            // is not null when its class name is read here.
            CrashSDKUtil.recordException(th, fragmentActivity.getLocalClassName());
        }
    }

    /**
     * 设置未读消息数
     *
     * @param view   角标View
     * @param num    未读消息数
     * @param maxNum 显示的最大数
     */
    public static void setBadgeNum(QBadgeView view, int num, int maxNum) {
        // A null view is ignored.
        if (view == null)
            return;
        // Zero and negative counts hide the badge with GONE, which also removes its space from the
        // layout. Positive counts are capped before display: num 150 with maxNum 99 gives 99.
        if (num > 0) {
            view.setVisibility(View.VISIBLE);
            view.setBadgeNumber(Math.min(num, maxNum));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Every item gets the same four offsets. The pt values are converted to pixels once, when the
     * decoration is created, and the captured pixel values are reused on each layout pass.
     */
    public static RecyclerView.ItemDecoration getItemDecoration(final float left, final float top, final float right, final float bottom) {
        final int leftPx = pt2px(left);
        final int bottomPx = pt2px(bottom);
        final int rightPx = pt2px(right);
        final int topPx = pt2px(top);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = leftPx;
                outRect.bottom = bottomPx;
                outRect.right = rightPx;
                outRect.top = topPx;
            }
        };
    }

    /**
     * @param left 左边距
     * @param top 上边距
     * @param right 右边距
     * @param bottom 底边距
     * @param colInterval 列间隔
     * @param rowInterval 行间隔
     * @param cols 总列数
     */
    public static RecyclerView.ItemDecoration getGridItemDecoration(final float left, final float top, final float right, final float bottom, final float colInterval, final float rowInterval, final int cols) {
        // Outer edges get the full margins, while inner edges get half an interval on each side,
        // so two neighbors add up to one interval. Example: colInterval 10 gives each item
        // pt2px(5) on its inner side; the gap between column 0 and column 1 is therefore 5 + 5 pt.
        final int leftPx = pt2px(left);
        final int bottomPx = pt2px(bottom);
        final int rightPx = pt2px(right);
        final int topPx = pt2px(top);
        // Halving happens before conversion, so 2 × pt2px(5) can differ by a pixel from pt2px(10)
        // when the dimen values do not scale exactly.
        final int intervalColPx = pt2px(colInterval * 0.5f);
        final int intervalRowPx = pt2px(rowInterval * 0.5f);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // cols must be greater than 0, or the % below throws ArithmeticException. If the
                // adapter position is NO_POSITION (−1), Java's remainder gives col −1 and row 0
                // for cols above 1, so that item gets the first-row top and interval sides.
                int childIndex = parent.getChildAdapterPosition(view);
                // Example with cols 3: position 7 gives col 1 and row 2.
                int col = childIndex % cols;  // 表格的列
                int row = childIndex / cols;  // 表格的行
                if (row == 0) {// 第一行距离顶部间隔
                    outRect.top = topPx;
                } else {// 其他行上下的间隔
                    outRect.top = intervalRowPx;
                }
                // The left and right sides are decided separately, so with cols 1 a single column
                // gets both leftPx and rightPx.
                if (col == 0) {// 第一列距离左侧间隔
                    outRect.left = leftPx;
                } else {// 其他列间隔
                    outRect.left = intervalColPx;
                }
                if (col == cols - 1) {// 最后一列对于右侧的间隔
                    outRect.right = rightPx;
                } else { // 其他列间隔
                    outRect.right = intervalColPx;
                }
                // The last row ends with the bottom margin, every other row with half a row interval.
                if (row == (state.getItemCount() - 1) / cols) {// 最后一行距离底部间隔
                    outRect.bottom = bottomPx;
                } else {
                    outRect.bottom = intervalRowPx;  // 默认都是底部间隔
                }
            }
        };
    }

    /**
     * The view must already carry layout params, for example from inflation into a parent, because
     * they are edited in place. They are then set back on the view so that it requests a new
     * layout with the converted pixel width.
     */
    public static void setViewWidth(View view, float width) {
        if (view == null)
            return;
        int w = pt2px(width);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same as setViewWidth but for height; the view must already have layout params, and pt goes
     * through pt2px.
     */
    public static void setViewHeight(View view, float height) {
        if (view == null)
            return;
        int h = pt2px(height);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Converts both sizes first, then writes them in one setLayoutParams call, so only one layout
     * request is made instead of two separate ones.
     */
    public static void setViewSize(View view, float width, float height) {
        if (view == null)
            return;
        int w = pt2px(width);
        int h = pt2px(height);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    /**
     * visibility is passed through unchanged and is expected to be one of View's VISIBLE,
     * INVISIBLE or GONE constants; a null view is ignored.
     */
    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Each of the R, G and B outputs becomes 0.33 times the sum of the three input channels, with
     * no offset, while alpha passes through unchanged. Example: (90, 150, 210) becomes about 148.5
     * on every channel, which is gray. White 255 drops to about 252, because 3 × 0.33 = 0.99.
     */
    public static void grayImage(ImageView view) {
        if (view == null)
            return;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[] {
            0.33f, 0.33f, 0.33f, 0, 0,
            0.33f, 0.33f, 0.33f, 0, 0,
            0.33f, 0.33f, 0.33f, 0, 0,
            0    , 0    , 0   , 1, 0
        });
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        // The filter replaces any color filter already set on the view; recoverImage removes it
        // again.
        view.setColorFilter(filter);
    }

    /**
     * Clears whatever color filter is set, not only one from grayImage. Unlike grayImage, there is
     * no null check, so the caller must pass a non-null view.
     */
    public static void recoverImage(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /**
     * Uses the system display density rather than the app's Resources and does not use the dimen
     * table, so its results can differ from pt2px for the same number. Adding 0.5 rounds positive
     * values to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28. For
     * −10 it gives −27.5 + 0.5 = −27.
     */
    public static int dip2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }
}
