/*
 * Ids of the two raw documents that HelpActivity loads, one for each help action.
 */
package com.torsazo.ticwear.period;

public final class RawResources {

    public static final int period_dict = 2131689474;

    public static final int period_help = 2131689475;
}
