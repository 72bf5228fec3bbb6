/*
 * Robolectric tests that load each generated resource ID class, one for the app package and one
 * for a second package, and check that every public ID resolves back to its own type and entry
 * name through the app Resources. check walks the nested classes by reflection and skips
 * styleable. It then reads named entries through get to check an integer value, and to check that
 * an attribute set maps through the AdsAttrs index constants.
 */
package com.brinotia.grail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void appRResolves() throws Exception {
        check(R.class);
    }

    @Test
    public void extraPackageRResolves() throws Exception {
        check(com.brinotia.grail.resources.R.class);
    }

    private void check(Class<?> r) throws Exception {
        for (Class<?> type : r.getClasses()) {
            String kind = type.getSimpleName();
            // styleable fields hold int arrays and attribute indexes rather than resource IDs, so
            // the type and name lookups below would not apply to them.
            if (kind.equals("styleable")) continue;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(kind, res.getResourceTypeName(id));
                // Dots in entry names become underscores in field names, so an entry "a.b" matches
                // the field a_b.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                // Each string resource is expected to hold its own field name as its value.
                if (kind.equals("string")) assertEquals(field.getName(), res.getString(id));
                if (kind.equals("drawable")) assertNotNull(res.getDrawable(id, null));
                if (kind.equals("style")) res.newTheme().applyStyle(id, true);
            }
        }
        assertEquals(1, res.getInteger((int) get(r, "integer", "google_play_services_version")));

        TypedArray a = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute((int) get(r, "attr", "adSize"), "BANNER")
                .addAttribute((int) get(r, "attr", "adUnitId"), "unit")
                .build(), (int[]) get(r, "styleable", "AdsAttrs"));
        assertEquals("BANNER", a.getString((int) get(r, "styleable", "AdsAttrs_adSize")));
        // The attribute set sets only adSize and adUnitId, so the adSizes slot must stay empty.
        assertFalse(a.hasValue((int) get(r, "styleable", "AdsAttrs_adSizes")));
        assertEquals("unit", a.getString((int) get(r, "styleable", "AdsAttrs_adUnitId")));
        a.recycle();
    }

    private static Object get(Class<?> r, String type, String name) throws Exception {
        // Nested classes are named Outer$inner, and static fields are read with a null receiver.
        return Class.forName(r.getName() + "$" + type).getField(name).get(null);
    }
}
