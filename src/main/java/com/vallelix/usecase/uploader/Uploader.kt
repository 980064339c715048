package com.vallelix.usecase.uploader

class CancelUploadUseCaseCo

class UploadRepository
