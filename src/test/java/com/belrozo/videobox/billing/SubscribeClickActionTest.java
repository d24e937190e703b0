package com.belrozo.videobox.billing;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Test;

import us.zoom.proguard.TrialSubscriptionAwsMonitor;

public class SubscribeClickActionTest {
    @Test
    public void subscribeClickReachesHostAndIsTracked() {
        List<String> host = new ArrayList<>();
        TrialSubscriptionAwsMonitor.getSubscribeClicks().clear();
        Function0<Unit> click = SubscribeClickActionKt.SubscribeClickAction(() -> {
            host.add("subscribe");
            return Unit.INSTANCE;
        }, true);
        click.invoke();
        assertEquals(1, host.size());
        assertEquals(List.of(true), TrialSubscriptionAwsMonitor.getSubscribeClicks());
    }
}
