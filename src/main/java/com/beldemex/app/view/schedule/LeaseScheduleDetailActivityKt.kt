package com.beldemex.app.view.schedule
