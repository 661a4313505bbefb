package com.vivo.mobilead.unified;

public interface IBidding {
    int getPrice();

    String getPriceLevel();

    void sendWinNotification(int price);

    void sendLossNotification(int highestPrice, int errCode, int winnerType, String winnerAdType);
}
