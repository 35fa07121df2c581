/*
 * Single-method listener that receives one ZhutiEntity.
 */
package app.util;

import jzfd.hbgrzn.aktsgxm.entity.ZhutiEntity;

public interface ZhutiCallback {
    void onZhutiSelected(ZhutiEntity e);
}
