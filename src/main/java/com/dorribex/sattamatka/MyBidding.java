package com.dorribex.sattamatka;

// A section of the portal, shown with PlayGame's views and handling
public class MyBidding extends PlayGame {
    {
        URL = "https://app.portal.example/my_bidding/index.php";
    }
}
