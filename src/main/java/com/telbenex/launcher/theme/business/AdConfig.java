/*
 * Plain ad settings: a place id plus placements pairing a provider type with a placement id.
 */
package com.telbenex.launcher.theme.business;

import java.util.List;

/**
 * 广告配置文件
 */
public class AdConfig {
    public int placeId;
    public List<AdPlacement> placements;

    public static class AdPlacement{
        public String type;
        public String placementId;
    }
}
