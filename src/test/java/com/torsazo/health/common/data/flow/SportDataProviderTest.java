/*
 * Drives a SportDataProvider through prepare, start, pause, resume and stop, and watches how its
 * GatedFlow is switched on and off and what state it reports. Values the flow emits reach a
 * channel subscriber only while the provider runs and the subscription is live, so the subscriber
 * ends up with just 2 and 3. A second test checks that start before prepare is ignored and that
 * refresh before prepare throws IllegalStateException.
 */
package com.torsazo.health.common.data.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportDataProviderTest {

    /** A flow whose values come from the test, active between start and pause/stop. */
    static class CountFlow extends GatedFlow<Integer> {
        /**
         * Set by onActivate and cleared by onDeactivate, so the test can see when the provider
         * opens or closes the gate.
         */
        boolean active;

        @Override
        protected void onActivate() {
            active = true;
        }

        @Override
        protected void onDeactivate() {
            active = false;
        }

        void count(int value) {
            emit(value);
        }
    }

    static class CountProvider extends SportDataProvider<Integer> {
        final CountFlow flow = new CountFlow();

        CountProvider() {
            super("count");
        }

        @Override
        protected void configureFlows(ProviderContext context) {
            // Binds the flow as the provider's Integer channel; subscribers of getChannel receive
            // what the flow emits.
            context.bindChannel(Integer.class, flow);
        }
    }

    @Test
    public void providerHandsFlowValuesToSubscribersWhileRunning() {
        CountProvider provider = new CountProvider();
        List<Integer> received = new ArrayList<>();
        DataSubscription<Integer> subscription =
                DataSubscription.subscribe(provider.getChannel(), received::add);

        // Emitted before prepare and start, while the gate is closed, so 1 never reaches the
        // subscriber.
        provider.flow.count(1);
        provider.prepare();
        provider.start();
        assertTrue(provider.flow.active);
        assertSame(ProviderState.Running, provider.flow.getState());
        provider.flow.count(2);
        // Pause deactivates the flow; resume below opens it again before 3 is emitted.
        provider.pause();
        assertFalse(provider.flow.active);
        provider.resume();
        provider.flow.count(3);

        // Once the subscription is cleared, the value 4 emitted next is not delivered, which
        // leaves exactly [2, 3].
        subscription.clear();
        assertTrue(subscription.isCleared());
        provider.flow.count(4);
        provider.stop();
        assertSame(SportDataProvider.STOPPED_STATE, provider.getState());
        assertSame(ProviderState.Stopped, provider.flow.getState());
        assertEquals(Arrays.asList(2, 3), received);
    }

    @Test
    public void startBeforePrepareIsRefused() {
        CountProvider provider = new CountProvider();
        // Without a prior prepare, start leaves the provider in INIT_STATE and never activates the
        // flow.
        provider.start();
        assertSame(SportDataProvider.INIT_STATE, provider.getState());
        assertFalse(provider.flow.active);
        try {
            provider.refresh();
            throw new AssertionError("refresh before prepare must throw");
        } catch (IllegalStateException expected) {
            // refresh needs a prepared provider
        }
    }
}
