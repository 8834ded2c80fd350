package com.altatro.ting.ui.fragment;
