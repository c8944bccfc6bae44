/*
 * Opens screens in another module by looking up a named class with reflection at call time and
 * calling one of its start methods, so this module has no compile-time link to that class. Each
 * public method repeats the same three steps: load the class, find the method by its exact
 * parameter types, and invoke it. Any failure is printed and shown to the user as a short toast
 * instead of being thrown.
 */
package com.ixnevex.fc.usercenter.entity;

import android.content.Context;
import android.widget.Toast;

import com.ixnevex.fc.usercenter.R;

import java.lang.reflect.Method;

public class NavigateUtils {

    /**
     * The Method object itself is passed as the receiver of invoke. Java ignores the receiver only
     * when the target method is static; otherwise invoke throws and the catch shows the toast.
     */
    public static void navigateManuscript(Context context) {
        try {
            Class<?> startUtil = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startManuscript = startUtil.getMethod("startManuscript", Context.class);
            startManuscript.invoke(startManuscript, context);
        } catch (Exception e) {
            // This catches a missing class (ClassNotFoundException), a missing or differently
            // typed method (NoSuchMethodException), and errors raised inside the target, which
            // arrive wrapped in InvocationTargetException. All of them end in the same toast.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.u_jump_to_manuscript_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void navigatePic(Context context) {
        try {
            Class<?> startUtil = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            // The parameter types must match the target's signature exactly, so a changed argument
            // list on either side fails at run time, not at build time.
            Method startAtlas = startUtil.getMethod("startAtlas", Context.class, String.class);
            // The second argument is always the fixed string "Atlas_type", so callers cannot
            // choose it.
            startAtlas.invoke(startAtlas, context, "Atlas_type");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.u_jump_to_pics_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void navigatePersonMatrix(Context context, int personId) {
        try {
            Class<?> startUtil = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            // int.class, not Integer.class, is needed because getMethod matches primitive
            // parameter types exactly. invoke then unboxes personId.
            Method startPersonMatrix = startUtil.getMethod("startPersonMatrix", Context.class, int.class);
            startPersonMatrix.invoke(startPersonMatrix, context, personId);
        } catch (Exception e) {
            e.printStackTrace();
            // From here on, the methods share the generic u_turn_fail message instead of a
            // screen-specific one.
            Toast.makeText(context, context.getResources().getString(R.string.u_turn_fail), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void navigateAsset(Context context) {
        try {
            Class<?> startUtil = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startAssetActivity = startUtil.getMethod("startAssetActivity", Context.class);
            startAssetActivity.invoke(startAssetActivity, context);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.u_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public static void navigateShort(Context context) {
        try {
            Class<?> startUtil = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startShortActivity = startUtil.getMethod("startShortActivity", Context.class);
            startShortActivity.invoke(startShortActivity, context);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.u_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public static void navigateLive(Context context, String detailId, int livingType) {
        try {
            Class<?> startUtil = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startLiveActivity = startUtil
                    .getMethod("startLiveActivity", Context.class, String.class, int.class);
            startLiveActivity.invoke(startLiveActivity, context, detailId, livingType);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.u_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public static void navigateMedia(Context context, String mediaId) {
        try {
            Class<?> startUtil = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startMediaActivity = startUtil.getMethod("startMediaActivity", Context.class, String.class);
            startMediaActivity.invoke(startMediaActivity, context, mediaId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.u_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
