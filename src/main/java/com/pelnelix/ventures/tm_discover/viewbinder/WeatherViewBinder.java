/*
 * Binds the weather plate from its loaded Weather: icon via Glide, then temperature, humidity, air
 * quality and location, each through a format string resource. Until the weather arrives the bind
 * returns early and the views keep what they had, either the layout's defaults or a recycled
 * holder's earlier values. Air quality and location are filled only when their nested objects are
 * present.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.pojo.Weather;
import com.pelnelix.ventures.tm_discover.pojo.WeatherPlate;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The weather plate: the current weather once it is loaded.
 */
public class WeatherViewBinder extends ItemViewBinder<WeatherPlate, WeatherViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.tm_discover_binder_weather, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WeatherPlate item) {
        Weather weather = item.weather;
        // Either null means nothing is loaded yet, and no field is written.
        if (weather == null || weather.nowWeather == null) {
            return;
        }
        Resources res = holder.itemView.getResources();
        Glide.with(holder.icon).load(weather.nowWeather.weatherPic).into(holder.icon);
        // The raw strings go into the resources' format arguments, so units and labels live in the
        // string resources.
        holder.temperature.setText(res.getString(R.string.tm_discover_weather_temperature, weather.nowWeather.temperature));
        holder.humidity.setText(res.getString(R.string.tm_discover_weather_humidity, weather.nowWeather.humidity));
        // Without an aqi object the air text is not touched and may keep a previous value.
        if (weather.nowWeather.aqi != null) {
            holder.air.setText(res.getString(R.string.tm_discover_weather_air, weather.nowWeather.aqi.quality));
        }
        if (weather.city != null) {
            // The location string takes two arguments, the city and then the district.
            holder.location.setText(res.getString(R.string.tm_discover_weather_location, weather.city.city, weather.city.distinct));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView temperature;
        final TextView air;
        final TextView humidity;
        final TextView location;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.weather_icon);
            temperature = itemView.findViewById(R.id.weather_temperature);
            air = itemView.findViewById(R.id.weather_air);
            humidity = itemView.findViewById(R.id.weather_humidity);
            location = itemView.findViewById(R.id.weather_location);
        }
    }
}
