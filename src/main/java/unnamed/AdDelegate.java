/*
 * Decides whether an ad placement may request an ad, and dispatches that request to a
 * network-specific loader. Both decisions come from a swappable BaseConfigModel. shouldRequest
 * gates a placement by its open status, a percentage roll and a frequency limiter. Each requestAd
 * overload walks the placement's flow rows from a given index until one names a handled sdk code
 * and type. The two overloads differ only in callback type and loader method. The remaining
 * getters read per-placement or common settings, with fallbacks when anything is missing.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import mobi.zennora.adlibrary.config.GsonModel.AdConfigInfo;
import mobi.zennora.adlibrary.config.GsonModel.AdConfigInfo.Strategy;
import mobi.zennora.adlibrary.config.GsonModel.AdConfigInfo.Strategy.Flow;
import mobi.zennora.adlibrary.config.GsonModel.BaseAdConfig;
import mobi.zennora.adlibrary.config.GsonModel.BaseConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.CommonConfig;

public class AdDelegate
{

    /**
     * One limiter per placement, created on first use and kept for this object's lifetime, so
     * repeated checks for a placement share its state.
     */
    private HashMap<AdPlacement, FrequencyLimiter> limiterByPlacement;
    /**
     * One Random per placement, created lazily, so each placement draws from its own sequence.
     */
    private HashMap<AdPlacement, Random> randomByPlacement;
    private Context context;
    /**
     * Volatile so that a model installed by setConfig is visible to threads that read the field
     * afterwards. Several methods read it more than once, so one call may see two different
     * models.
     */
    private volatile BaseConfigModel config;

    public AdDelegate(BaseConfigModel configModel, Context context)
    {
        randomByPlacement = new HashMap<AdPlacement, Random>();
        limiterByPlacement = new HashMap<>();
        config = configModel;
        this.context = context;
        Logger.debug("ralf", "AdManager" + this.context.getPackageName());

    }

    /**
     * Re-initialises the placement's limiter with the current hour and daily settings on every
     * call, not only on creation. A changed config therefore applies at once, and the limiter's
     * verdict is returned as is.
     */
    private boolean checkFrequencyLimit(AdPlacement placement, float hoursOneTime, float oneDayTimes)
    {
        FrequencyLimiter limiter = limiterByPlacement.get(placement);
        if (limiter == null)
        {
            limiter = new FrequencyLimiter();
            limiterByPlacement.put(placement, limiter);
        }
        limiter.init(context, hoursOneTime, oneDayTimes, placement);
        return limiter.getAdSuccessedByLimit();
    }

    /**
     * Returns a value from 1 to 100 inclusive. nextInt(100) yields 0..99 and the +1 shifts it, so
     * a chance of 100 always passes and a chance of 1 passes once in a hundred.
     */
    private int rollChance(AdPlacement placement)
    {
        Random random = randomByPlacement.get(placement);
        if (random == null)
        {
            random = new Random();
            randomByPlacement.put(placement, random);
        }
        return random.nextInt(100) + 1;
    }

    /**
     * Returns 0 when there is no ad config or the placement name has no entry. The config field
     * itself is dereferenced without a null check here.
     */
    public int getCardId(AdPlacement placement)
    {
        BaseAdConfig adConfig = config.getAdConfig();
        int cardId = 0;
        if (adConfig != null)
        {
            AdConfigInfo info = adConfig.getConfigMap().get(placement.getPlacementName());
            cardId = info != null ? info.getCard_id() : 0;
        }
        return cardId;
    }

    /**
     * Falls back to 300000 when the model, its common section or the value itself is null. Any
     * configured value, including 0, is returned unchanged.
     */
    public long getAdValidationInterval()
    {
        if (config != null)
        {
            CommonConfig commonConfig = config.getCommonconfig();
            if (commonConfig != null)
            {
                Long adValidatationTriggerInterval = commonConfig.getAdValidationTriggerInterval();
                if (adValidatationTriggerInterval != null)
                    return adValidatationTriggerInterval;
            }
        }
        return 300000L;
    }

    /**
     * flows为二维数组：取第一个策略的flows，再取第flowIndex行的第0个元素
     */
    public Flow getFlow(AdPlacement placement, int flowIndex)
    {
        // Null is returned when the placement has no entry, no strategies, or fewer rows than
        // flowIndex + 1. Only the first strategy and the first element of the chosen row are read.
        // For example, with three rows an index of 3 yields null, which ends requestAd's walk.
        Flow flow = null;
        BaseAdConfig adConfig = config.getAdConfig();
        if (adConfig != null)
        {
            AdConfigInfo configInfo = adConfig.getConfigMap().get(placement.getPlacementName());
            if (configInfo == null || configInfo.getStrategies() == null)
            {
                return flow;
            }
            ArrayList<Strategy> strategies = configInfo.getStrategies();
            if (strategies != null && strategies.size() > 0)
            {
                Flow[][] flows = strategies.get(0).getFlow();
                if (flows != null && flows.length > flowIndex)
                {
                    flow = flows[flowIndex][0];
                }
            }
        }
        return flow;
    }

    /**
     * Tries flow row `index` and dispatches on its sdk code and type, recursing with index + 1
     * when the row has no sdk or an unhandled combination. For example, row 0 with sdk "15" and
     * type "native" falls through to row 1. If only one row exists, getFlow returns null there and
     * the listener gets 1002. Callers normally start at 0.
     */
    public void requestAd(Context context, AdPreloadCallback listener, AdSlotRequest request,
                          int index)
    {
        //先获取flow，index为flows数组的下标
        Flow flow = getFlow(request.getAdPlacement(), index);
        // Card id and request count are resolved before the flow null check. Only the native
        // loaders take the card id.
        int card_id = this.getCardId(request.getAdPlacement());
        int requestNum = this.getRequestNum(request.getAdPlacement());
        if (flow != null)
        {
            String sdk = flow.getSdk();
            if (sdk != null)
            {
                String key = flow.getKey();
                String type = flow.getType();
                if (sdk.equals("14"))
                {
                    if (type.equals("native"))
                    {
                        // facebook
                        new FacebookAdPreloader(context, request, key, index,
                                card_id, requestNum).preload(listener);
                        return;
                    }
                    else if (type.equals("fullscreen"))
                    {
                        new FullscreenAdRequest(context, key, request, index, AdNetwork.FB).preload(listener);
                        return;
                    }
                }
                else if (sdk.equals("15"))
                {
                    if (type.equals("banner"))
                    {
                        // admob
                        new AdLoader(context, request, key, index, requestNum).loadWithCallback(listener);
                        return;
                    }
                    else if (type.equals("fullscreen"))
                    {
                        Logger.debug("oskar", "requesting admob fullscreen ad");
                        new FullscreenAdRequest(context, key, request, index, AdNetwork.ADMOB).preload(listener);
                        return;
                    }
                }
                else if (sdk.equals("16"))
                {
                    if (type.equals("native"))
                    {
                        // inmobi
                        Logger.debug("ralf", "requesting inMobi native ad");
                        new InMobiAdPreloader(context, request, key, index,
                                card_id, requestNum).preload(listener);
                        return;
                    }
                }
            }
            // no sdk, or an sdk and type not handled here: the next flow
            requestAd(context, listener, request, index + 1);
        }
        else
        {
            // Reached when no flow exists at this index, either because the placement is
            // unconfigured or because the rows are exhausted. A null listener means the failure
            // goes unreported.
            if (listener != null)
            {
                listener.onAdFailed(1002);
            }
        }
    }

    /**
     * Same walk and dispatch as the AdPreloadCallback overload, but it calls loadAds or
     * loadWithListener instead of preload. Changes to the sdk/type table must be made in both
     * overloads to keep them consistent.
     */
    public void requestAd(Context context, AdRequestCallback listener, AdSlotRequest request,
                          int index)
    {
        //先获取flow，index为flows数组的下标
        Flow flow = getFlow(request.getAdPlacement(), index);
        int card_id = this.getCardId(request.getAdPlacement());
        int requestNum = this.getRequestNum(request.getAdPlacement());
        if (flow != null)
        {
            String sdk = flow.getSdk();
            if (sdk != null)
            {
                String key = flow.getKey();
                String type = flow.getType();
                Logger.debug("ralf", "key: " + key);
                if (sdk.equals("14"))
                {
                    Logger.debug("ralf", "requesting fb native ad");
                    if (type.equals("native"))
                    {
                        // facebook
                        new FacebookAdPreloader(context, request, key, index,
                                card_id, requestNum).loadAds(listener);
                        return;
                    }
                    else if (type.equals("fullscreen"))
                    {
                        new FullscreenAdRequest(context, key, request, index, AdNetwork.FB).loadAds(listener);
                        return;
                    }
                }
                else if (sdk.equals("15"))
                {
                    if (type.equals("banner"))
                    {
                        Logger.debug("ralf", "requesting admob banner ad");
                        // admob
                        new AdLoader(context, request, key, index, requestNum).loadWithListener(listener);
                        return;
                    }
                    else if (type.equals("fullscreen"))
                    {
                        Logger.debug("oskar", "requesting admob fullscreen ad");
                        new FullscreenAdRequest(context, key, request, index, AdNetwork.ADMOB).loadAds(listener);
                        return;
                    }
                }
                else if (sdk.equals("16"))
                {
                    if (type.equals("native"))
                    {
                        // inmobi
                        Logger.debug("ralf", "requesting inMobi native ad");
                        new InMobiAdPreloader(context, request, key, index,
                                card_id, requestNum).loadAds(listener);
                        return;
                    }
                }
            }
            // no sdk, or an sdk and type not handled here: the next flow
            requestAd(context, listener, request, index + 1);
        }
        else
        {
            if (listener != null)
            {
                listener.onAdFailed(1002);
            }
        }
    }


    /**
     * Replaces the model read by every getter and by later shouldRequest calls. Existing limiters
     * and Random instances are kept, and limiters pick up new settings on their next init.
     */
    public void setConfig(BaseConfigModel config)
    {
        this.config = config;
    }

    /**
     * Defaults to true when the ad config or the placement entry is missing. shouldRequest, by
     * contrast, returns false for an unconfigured placement.
     */
    public boolean isPlacementOpen(AdPlacement placement)
    {
        BaseAdConfig adConfig = config.getAdConfig();
        if (adConfig != null)
        {
            AdConfigInfo configInfo = adConfig.getConfigMap().get(placement.getPlacementName());
            if (configInfo != null)
            {
                return configInfo.getOpen_status();
            }
        }

        return true;
    }

    /**
     * Guarantees a count of at least 1. A configured num of 0 or -2, or a missing entry, gives 1,
     * while 3 stays 3.
     */
    public int getRequestNum(AdPlacement placement)
    {
        int requestNum = 0;
        BaseAdConfig adConfig = config.getAdConfig();
        if (adConfig != null)
        {
            AdConfigInfo configInfo = adConfig.getConfigMap().get(placement.getPlacementName());
            requestNum = configInfo != null ? configInfo.getNum() : 0;
        }

        if (requestNum <= 0)
        {
            requestNum = 1;
        }
        return requestNum;
    }

    /**
     * The default is 45 * 60 * 1000 = 2,700,000, used when the model, common section or value is
     * null.
     */
    public long getNativeAdLifeTime()
    {
        if (config != null)
        {
            CommonConfig commonConfig = config.getCommonconfig();
            if (commonConfig != null)
            {
                Long nativeAdLifeTime = commonConfig.getNativeAdLifeTime();
                if (nativeAdLifeTime != null)
                    return nativeAdLifeTime;
            }
        }

        return 45 * 60 * 1000L;
    }

    /**
     * Allows a request only when the placement is configured and open, passes the chance roll if
     * one applies, and passes the frequency limiter if both limits are positive. Any missing
     * config yields false.
     */
    public boolean  shouldRequest(AdPlacement placement)
    {
        boolean canRequest = false;

        // A null placement, model or ad config returns false before any roll or limiter state is
        // touched.
        if (placement == null || config == null || config.getAdConfig() == null) return canRequest;
        // 如果这个广告位没在配置文件中，不请求广告
        AdConfigInfo configInfo = config.getAdConfig().getConfigMap().get(placement.getPlacementName());
        if (configInfo != null)
        {
            boolean openStatus = configInfo.getOpen_status();
            float hoursOneTime = configInfo.getHoursOneTime();
            float oneDayTimes = configInfo.getOneDayTimes();
            if (openStatus)
            {
                int chance = configInfo.getChance();
                Logger.debug("ralf" ,"chance is " + chance + "---placementname: " + placement.getPlacementName());
                // Only a chance of 1..100 triggers a roll. Zero, negative or over-100 values skip
                // the roll and go straight to the frequency check, the same as a guaranteed pass.
                if (chance > 0 && chance <= 100)
                {
                    int myNum = rollChance(placement);
                    Logger.debug("ralf" ,"random number is " + myNum  + "---placementname: " + placement.getPlacementName());
                    // Passing needs roll ≤ chance. With chance 30, a roll of 30 passes and 31
                    // fails. A failed roll returns false without consulting or re-initialising the
                    // limiter.
                    if (myNum <= chance)
                    {
                        Logger.debug("ralf" , "hoursOneTime:" + String.valueOf(hoursOneTime) + "-----oneDayTimes:" + String.valueOf(oneDayTimes));
                        // The limiter is consulted only when both hoursOneTime and oneDayTimes are
                        // positive. If either is 0 or negative, the && short-circuits and the
                        // request is allowed with no frequency limit.
                        if (hoursOneTime > 0 && oneDayTimes > 0 && !checkFrequencyLimit(placement, hoursOneTime, oneDayTimes))
                        {
                            Logger.debug("ralf" , "不符合每天次数或者小时间隔，请求失败" + "---placementname: " + placement.getPlacementName());
                            canRequest = false;
                        }
                        else
                        {
                            canRequest = true;
                        }
                    }
                    else
                    {
                        Logger.debug("ralf" , "myNum > chance not request  几率不出" + "---placementname: " + placement.getPlacementName());
                    }
                }
                else
                {
                    Logger.debug("ralf" , "hoursOneTime:" + String.valueOf(hoursOneTime) + "-----oneDayTimes:" + String.valueOf(oneDayTimes));
                    // Same frequency rule as in the rolled branch, applied when no valid chance is
                    // configured.
                    if (hoursOneTime > 0 && oneDayTimes > 0 && !checkFrequencyLimit(placement, hoursOneTime, oneDayTimes))
                    {
                        Logger.debug("ralf" , "不符合每天次数或者小时间隔，请求失败" + "---placementname: " + placement.getPlacementName());
                        canRequest = false;
                    }
                    else
                    {
                        canRequest = true;
                    }
                }
            }
            else
            {
                Logger.debug("ralf" , "openState false not request 广告位没打开不请求广告" + "---placementname: " + placement.getPlacementName());
            }
        }
        else
        {
            Logger.debug("ralf" , "configInfo is null not request 配置没读取到" + "---placementname: " + placement.getPlacementName());
        }
        return canRequest;
    }

    /**
     * Same fallback pattern as the native lifetime: 2,700,000 unless the common config supplies a
     * non-null value.
     */
    public long getBannerAdLifeTime()
    {
        if (config != null)
        {
            CommonConfig commonConfig = config.getCommonconfig();
            if (commonConfig != null)
            {
                Long bannerAdLifeTime = commonConfig.getBannerAdLifeTime();
                if (bannerAdLifeTime != null)
                    return bannerAdLifeTime;
            }
        }

        return 45 * 60 * 1000L;
    }

    /**
     * Same fallback pattern as the other lifetimes: 45 * 60 * 1000 = 2,700,000 unless the common
     * config supplies a non-null value.
     */
    public long getInterstitialAdLifeTime()
    {
        if (config != null)
        {
            CommonConfig commonConfig = config.getCommonconfig();
            if (commonConfig != null)
            {
                Long interstitialAdLifeTime = commonConfig.getInterstitialAdLifeTime();
                if (interstitialAdLifeTime != null)
                    return interstitialAdLifeTime;
            }
        }

        return 45 * 60 * 1000L;
    }
}
