/*
 * Global listener contract in which every lifecycle callback receives an AdInfo that describes the
 * ad's type, unit id, slot name, platform name, price and level.
 */
package ads.core;

/**
 * 广告加载监听回调
 */
public interface AdListener2 {
        /**
         * Ad formats that an AdInfo can be tagged with.
         */
        enum AdType {
            AD_BANNER,
            AD_NATIVE,
            AD_INTERACTION,
            AD_FULLVIDEO,
            AD_REWARD,
            AD_SPLASH,
        }

        /**
         * Mutable holder filled through its setters. The three strings start as empty strings,
         * price and level start at zero, and adType stays null until setAdType is called.
         */
        class AdInfo {
            private String unitId = "";
            private double price;
            private int level;
            private AdType adType;
            private String platformName = "";
            private String slotName = "";

            public void setPrice(double price) {
                this.price = price;
            }

            public AdType getAdType() {
                return adType;
            }

            public String getUnitId() {
                return unitId;
            }

            public double getPrice() {
                return price;
            }

            public int getLevel() {
                return level;
            }

            public String getPlatformName() {
                return platformName;
            }

            public String getSlotName() {
                return slotName;
            }

            public void setAdType(AdType adType) {
                this.adType = adType;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setSlotName(String slotName) {
                this.slotName = slotName;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
            }
        }


        /**
         * Every event, including failure and reward, carries the same AdInfo type rather than an
         * error code or a reward amount.
         */
        void onAdLoaded(AdInfo args);
        void onAdShown(AdInfo args);
        void onAdClicked(AdInfo args);
        void onAdClosed(AdInfo args);
        void onAdFailed(AdInfo args);
        void onAdRewarded(AdInfo args);
}
