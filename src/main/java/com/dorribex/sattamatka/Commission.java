package com.dorribex.sattamatka;

// A section of the portal, shown with PlayGame's views and handling
public class Commission extends PlayGame {
    {
        URL = "https://app.portal.example/commission/index.php";
    }
}
