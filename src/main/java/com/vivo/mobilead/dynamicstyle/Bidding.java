package com.vivo.mobilead.dynamicstyle;

import com.vivo.ad.entity.AdItemData;
import com.vivo.mobilead.util.AdReporter;

public class Bidding {
    private AdItemData adItemData;
    private String puuid;

    public void init(AdItemData adItemData, String puuid) {
        this.adItemData = adItemData;
        this.puuid = puuid;
    }

    public int getPrice() {
        return adItemData == null ? 0 : adItemData.getPrice();
    }

    public String getPriceLevel() {
        return adItemData == null ? "" : adItemData.getPriceLevel();
    }

    public boolean checkPrice(AdItemData adItemData, int price) {
        return adItemData != null && price >= adItemData.getPrice();
    }

    /**
     * @return 1 without an ad, 3 for an invalid price, 2 when the price is accepted and reported
     */
    public int checkWinPrice(int price) {
        if (adItemData == null) {
            return 1;
        }
        if (price <= 0 || price < adItemData.getPrice()) {
            return 3;
        }
        AdReporter.send("bidWin", "ad", adItemData, "price", price, "puuid", puuid);
        return 2;
    }

    public void sendLossNotification(int highestPrice, int errCode, int winnerType, String winnerAdType) {
        AdReporter.send("bidLoss", "ad", adItemData, "highestPrice", highestPrice, "code", errCode, "winnerType", winnerType,
                "winnerAdType", winnerAdType, "puuid", puuid);
    }

    public void reportResult(AdItemData adItemData, boolean isWinner, int winnerPrice, int loserCode, int winnerType, String winnerAdType) {
        AdReporter.send("bidResult", "ad", adItemData, "winner", isWinner, "winnerPrice", winnerPrice, "code", loserCode,
                "winnerType", winnerType, "winnerAdType", winnerAdType, "puuid", puuid);
    }
}
