package com.obtatec.gsp.standalone;

/**
 * A standalone order paid through a channel (GnECustomChannel's code).
 */
public class CreateOrderForStandaloneByTradeData extends CreateOrderForStandalone {
    private final String mChannel;

    public CreateOrderForStandaloneByTradeData(String outOrderNo, String subject, String totalFee, String channel) {
        super(outOrderNo, subject, totalFee);
        mChannel = channel;
    }

    public String getChannel() {
        return mChannel;
    }
}
