package ib;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.osmdroid.views.overlay.compass.IOrientationConsumer;
import org.osmdroid.views.overlay.compass.IOrientationProvider;

/**
 * Stand-in for osmdroid's InternalCompassOrientationProvider under the shrunk build's name. The
 * build inlined its start and stop into MapActivity, which sets a (the consumer) and b (the sensor
 * manager) and registers this with b itself; each reading of the orientation sensor goes on to a,
 * as the library class does.
 */
public class b_2 implements SensorEventListener, IOrientationProvider {

    public IOrientationConsumer a;
    public SensorManager b;
    public float c;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION && event.values != null) {
            c = event.values[0];
            if (a != null) {
                a.onOrientationChanged(c, this);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean startOrientationProvider(IOrientationConsumer consumer) {
        a = consumer;
        Sensor sensor = b.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        return sensor != null && b.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void stopOrientationProvider() {
        a = null;
        b.unregisterListener(this);
    }

    @Override
    public float getLastKnownOrientation() {
        return c;
    }

    @Override
    public void destroy() {
        stopOrientationProvider();
        b = null;
    }
}
