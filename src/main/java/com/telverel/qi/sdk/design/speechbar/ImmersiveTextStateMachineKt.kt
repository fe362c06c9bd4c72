package com.telverel.qi.sdk.design.speechbar
