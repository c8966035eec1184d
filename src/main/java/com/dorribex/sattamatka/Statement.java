package com.dorribex.sattamatka;

// A section of the portal, shown with PlayGame's views and handling
public class Statement extends PlayGame {
    {
        URL = "https://app.portal.example/statement/index.php";
    }
}
