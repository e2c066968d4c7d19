package app.ad.report;

import app.drama.core.config.AppConfig;
import app.drama.core.util.SafeParser;

import com.zendenor.scan.entity.AdCodeConfig;
import com.zendenor.scan.entity.ForegroundGlobal;
import com.zendenor.scan.google.entity.PostConfig;

import java.util.List;
import java.util.Random;

/**
 * PostConfigs of the config's ad_code_config: a position is a list name and stands for the
 * list's first entry.
 */
public class AdConfigManager {
    public static volatile AdConfigManager instance;
    public final Random random = new Random();

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) instance = new AdConfigManager();
            }
        }
        return instance;
    }

    /** The PostConfig of a position (an ad_code_config list name), or null. */
    public PostConfig getPostConfig(String position) {
        AdCodeConfig c = AppConfig.getInstance().getConfig().getAd_code_config();
        List<PostConfig> list = null;
        if (c != null && position != null) {
            switch (position) {
                case "ad_banner": list = c.ad_banner; break;
                case "ad_across": list = c.ad_across; break;
                case "ad_full": list = c.ad_full; break;
                case "ad_stream": list = c.ad_stream; break;
                case "ad_insert": list = c.ad_insert; break;
                case "ad_reward": list = c.ad_reward; break;
                case "ad_splash": list = c.ad_splash; break;
            }
        }
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public PostConfig getFullAdConfig() {
        return getPostConfig("ad_full");
    }

    /**
     * The foreground ad: splash, insert or full, drawn by the foreground_global weights among
     * those configured; an empty PostConfig (never null) when none can be drawn.
     */
    public PostConfig getPostConfig() {
        ForegroundGlobal g = AppConfig.getInstance().getConfig().getForeground_global();
        if (g == null) g = new ForegroundGlobal();
        PostConfig[] configs = {getPostConfig("ad_splash"), getPostConfig("ad_insert"), getPostConfig("ad_full")};
        String[] weights = {g.getWeight_splash(), g.getWeight_insert(), g.getWeight_full()};
        int[] w = new int[3];
        int total = 0;
        for (int i = 0; i < 3; i++) {
            w[i] = configs[i] == null ? 0 : Math.max(0, SafeParser.getInstance().parseInt(weights[i], 0));
            total += w[i];
        }
        int r = total > 0 ? random.nextInt(total) : 0;
        for (int i = 0; i < 3; i++) {
            r -= w[i];
            if (r < 0) return configs[i];
        }
        return new PostConfig();
    }
}
