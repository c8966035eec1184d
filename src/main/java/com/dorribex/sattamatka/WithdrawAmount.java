package com.dorribex.sattamatka;

// A section of the portal, shown with PlayGame's views and handling
public class WithdrawAmount extends PlayGame {
    {
        URL = "https://app.portal.example/withdraw_amount/index.php";
    }
}
