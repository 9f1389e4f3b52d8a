/*
 * Keeps a process-wide cache of settings (tri-state Boolean flags, a few strings and integers, and
 * a token) as one CacheData object, lazily loaded from a JSON string under the "cache_data" key of
 * a private SharedPreferences file. Each getter and setter takes dataLock, calls ensureLoaded to
 * fill cacheData on first use, then reads or writes one field. Setters then hand the object to
 * persist, which writes a copy in the background. Callers reach the shared object through
 * getInstance, so all of them see the same in-memory data.
 */
package ads.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheStore {
    /**
     * Guards creation of the singleton in getInstance; the zero-length array serves only as a
     * monitor object.
     */
    public static final byte[] LOCK = new byte[0];
    public static CacheStore instance;
    /**
     * Monitor that every accessor holds around ensureLoaded and any read or write of cacheData;
     * ensureLoaded and persist take no lock of their own, so calls to them must stay inside such a
     * block.
     */
    public final byte[] dataLock = new byte[0];
    public SharedPreferences prefs;
    /**
     * Stays null until the first accessor runs ensureLoaded, and is never null after that, because
     * ensureLoaded substitutes an empty CacheData when nothing can be parsed.
     */
    public CacheData cacheData;

    public CacheStore(Context context) {
        prefs = context.getSharedPreferences("hiad_sp_properties_cache_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's Context is used to open the preferences file; later calls return the
     * existing instance and ignore their argument.
     */
    public static CacheStore getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new CacheStore(context);
            }
            return instance;
        }
    }

    /**
     * Returns null, not false, when consent was never set, so callers can tell an unset value from
     * an explicit false.
     */
    public Boolean getConsent() {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData.consent != null) {
                return cacheData.consent;
            }
            return null;
        }
    }

    /**
     * Stores the flag as text: true becomes "true", which getStateText later returns as a String
     * rather than a Boolean.
     */
    public void setStateText(boolean val) {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return;
            }
            cacheData.stateText = String.valueOf(val);
            persist(cacheData);
        }
    }

    public String getToken() {
        synchronized (dataLock) {
            ensureLoaded();
            return cacheData.token;
        }
    }

    /**
     * The int is boxed into an Integer; getLevel returns null only while no level has ever been
     * stored.
     */
    public void setLevel(int level) {
        synchronized (dataLock) {
            ensureLoaded();
            cacheData.level = level;
            persist(cacheData);
        }
    }

    public void setOptedIn(Boolean val) {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return;
            }
            cacheData.optedIn = val;
            persist(cacheData);
        }
    }

    public void setCount(Integer count) {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return;
            }
            cacheData.count = count;
            persist(cacheData);
        }
    }

    public void setEnabled(boolean enabled) {
        synchronized (dataLock) {
            ensureLoaded();
            cacheData.enabled = enabled;
            persist(cacheData);
        }

    }

    public String getRegion() {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return "";
            }
            return cacheData.region;
        }
    }

    public Boolean getOptedIn() {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return null;
            }
            return cacheData.optedIn;
        }
    }

    public void setConsent(boolean consent) {
        synchronized (dataLock) {
            ensureLoaded();
            cacheData.consent = consent;
            persist(cacheData);
        }
    }

    public void setRegion(String region) {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return;
            }
            cacheData.region = region;
            persist(cacheData);
        }
    }

    /**
     * Unlike getConsent, an unset value collapses to false here.
     */
    public boolean isEnabled() {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData.enabled != null) {
                return cacheData.enabled;
            }
            return false;
        }
    }

    public String getSwitchText() {
        synchronized (dataLock) {
            ensureLoaded();
            return cacheData.switchText;
        }
    }

    public String getStateText() {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return null;
            }
            if (cacheData.stateText != null) {
                return cacheData.stateText;
            }
            return null;
        }
    }

    public String getFlagTextOne() {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return null;
            }
            if (cacheData.flagTextOne != null) {
                return cacheData.flagTextOne;
            }
            return null;
        }
    }

    public void setFlagTextOne(boolean val) {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return;
            }
            cacheData.flagTextOne = String.valueOf(val);
            persist(cacheData);
        }
    }

    public Integer getCount() {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return null;
            }
            return cacheData.count;
        }
    }

    public Integer getVersion() {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return null;
            }
            if (cacheData.version != null) {
                return cacheData.version;
            }
            return null;
        }
    }

    public Integer getLevel() {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData.level != null) {
                return cacheData.level;
            }
            return null;
        }
    }

    public void setToken(String token) {
        synchronized (dataLock) {
            ensureLoaded();
            cacheData.token = token;
            persist(cacheData);
        }
    }

    public void setVersion(Integer version) {
        synchronized (dataLock) {
            ensureLoaded();
            if (cacheData == null) {
                return;
            }
            cacheData.version = version;
            persist(cacheData);
        }
    }

    /**
     * Stores "true" or "false" as text, the same way setStateText does.
     */
    public void setSwitchText(boolean switchText) {
        synchronized (dataLock) {
            ensureLoaded();
            cacheData.switchText = String.valueOf(switchText);
            persist(cacheData);
        }
    }

    // Lazily reads the cached data from preferences, falling back to an empty instance.
    public final void ensureLoaded() {
        if (cacheData == null) {
            String json = prefs.getString("cache_data", null);
            CacheData data = null;
            if (json != null && json.length() > 0) {
                data = CacheJson.fromJson(json, CacheData.class);
            }
            if (data == null) {
                data = new CacheData();
            }
            cacheData = data;
        }
    }

    // Stores a copy of the data asynchronously.
    public final void persist(CacheData data) {
        if (data == null) {
            return;
        }
        final CacheData snapshot = data.copy();
        AsyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("cache_data", CacheJson.toJson(snapshot));
                editor.apply();
            }
        });
    }


    /**
     * Holds every cached value as a nullable wrapper or String, so null means a field was never
     * set.
     */
    public static final class CacheData implements Cloneable {
        public Boolean consent;
        public Boolean enabled;
        public String switchText;
        public String stateText;
        public String flagTextOne;
        public String extraText;
        public Integer level;
        public Integer count;
        public Integer version;
        public String token;
        public String region;
        public Boolean optedIn;

        /**
         * A field-by-field copy is enough to make the result independent, because Boolean, Integer
         * and String values are immutable.
         */
        public CacheData copy() {
            CacheData c = new CacheData();
            c.consent = consent;
            c.enabled = enabled;
            c.switchText = switchText;
            c.stateText = stateText;
            c.flagTextOne = flagTextOne;
            c.extraText = extraText;
            c.level = level;
            c.count = count;
            c.version = version;
          c.token = token;
            c.region = region;
            c.optedIn = optedIn;

            return c;
        }

        @Override
        public Object clone() {
            return copy();
        }
    }
}
