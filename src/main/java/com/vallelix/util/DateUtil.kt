package com.vallelix.util

class DateUtil
