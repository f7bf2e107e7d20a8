package com.draralix.CameraLib.store.billing;

public class BillingDataSource { }
