package com.evnelor.app.presentation.teacher
