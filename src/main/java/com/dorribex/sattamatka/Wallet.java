package com.dorribex.sattamatka;

// A section of the portal, shown with PlayGame's views and handling
public class Wallet extends PlayGame {
    {
        URL = "https://app.portal.example/wallet/index.php";
    }
}
