package model

import app.model.CardInfo
import com.galvetro.sdk.v2.extensions.pois.db.model.Category
import data.MapPoi

/** The web map's bookmark card: app.model.CardInfo over v2 categories and POIs. */
typealias PoiSortItem = CardInfo<Category, MapPoi>
