package com.dorribex.sattamatka;

// A section of the portal, shown with PlayGame's views and handling
public class Invite extends PlayGame {
    {
        URL = "https://app.portal.example/invite/index.php";
    }
}
