/*
 * Holds a default ad item and an optional custom one, and getAdItem picks between them. Each item
 * has two integers and a copied list of ad ids. getInstance creates one shared instance on first
 * use, with a second null check inside a lock. The constructor is public, so other instances can
 * also be built. TNAutoAdItem is an inner class, so creating one needs an enclosing ControlHelper.
 */
package com.ss.fire.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlHelper {
    public TNAutoAdItem customItem;
    public boolean enabled = true;
    public TNAutoAdItem defaultItem;
    public int lastIndex = -1;
    public static ControlHelper instance;

    public class TNAutoAdItem {
        public int cd;
        public int prob;
        public List<Integer> ads;

        public TNAutoAdItem(int cd, int prob, List<Integer> aids) {
            // The caller's list is copied into a new ArrayList, so later changes to aids do not
            // change ads.
            this.ads = new ArrayList<>();
            this.cd = cd;
            this.prob = prob;
            this.ads.addAll(aids);
        }
    }

    public static ControlHelper getInstance() {
        if (instance == null) {
            synchronized (ControlHelper.class) {
                if (instance == null) {
                    instance = new ControlHelper();
                }
            }
        }
        return instance;
    }

    public ControlHelper() {
        this.defaultItem = new TNAutoAdItem(180, 50, Arrays.asList(2, 3));
    }

    /** Returns the custom item when it lists at least two ads, otherwise the default item. */
    public TNAutoAdItem getAdItem() {
        if (this.customItem == null || this.customItem.ads == null || this.customItem.ads.size() < 2) {
            return this.defaultItem;
        }
        return this.customItem;
    }
}
