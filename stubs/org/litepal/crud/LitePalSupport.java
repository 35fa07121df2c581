/*
 * Stand-in for LitePal's LitePalSupport (see org.litepal.LitePal): save inserts the model and
 * fills its id; update(id) writes the fields that hold other than their default value, and those
 * named in setToDefault, as LitePal's update does.
 */
package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.litepal.LitePal;

/**
 * Turns the model's fields into ContentValues, with booleans as 1 or 0; for update(id), a null or
 * zero value counts as default and is left out unless it is named in setToDefault.
 */
public class LitePalSupport {
    private final Set<String> fieldsToSetToDefault = new HashSet<>();

    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }

    public boolean save() {
        long id = LitePal.table(getClass()).insert(getClass().getSimpleName(), null, values(false));
        LitePal.setId(this, id);
        return id != -1;
    }

    public int update(long id) {
        return LitePal.update(getClass(), values(true), id);
    }

    private ContentValues values(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
                boolean isDefault = value == null || (value instanceof Number && ((Number) value).doubleValue() == 0);
                if (skipDefaults && isDefault && !fieldsToSetToDefault.contains(field.getName())) continue;
                if (value == null) values.putNull(field.getName());
                else if (value instanceof String) values.put(field.getName(), (String) value);
                else if (value instanceof Float || value instanceof Double) values.put(field.getName(), ((Number) value).doubleValue());
                else values.put(field.getName(), ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
