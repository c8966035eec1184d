package com.dorribex.sattamatka;

// A section of the portal, shown with PlayGame's views and handling
public class Invite extends PlayGame {
    {
        URL = "http://app.portal.example/invite/index.php";
    }
}
