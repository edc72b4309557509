/*
 * Loads a List<Rule> by asking the zuche service for the categories under a fixed pid of 4,
 * requested on the IO scheduler and delivered on the main thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.RuleContract;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RuleModel implements RuleContract.RuleModel{
    @Override
    public Observable<List<Rule>> queryRules() {
        // The value 4 is hard-coded and queryRules takes no parameters, so callers cannot choose
        // another pid; the list goes through sTransformer2.
        return Api.getInstance().zuCheService.selectCategoryByPid(4, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Rule>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
